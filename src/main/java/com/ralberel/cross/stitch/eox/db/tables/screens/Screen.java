/*
 * Maps one row of the Screen table through ORMLite annotations: a generated numeric id, a string
 * screen id, a type, title and description text keys, and a background type and value. The title
 * and description are stored as raw keys, and each getter resolves its key on every call through
 * TextOptions.resolveText. Within this class, the background pair is written only through setBg,
 * which sets both halves together.
 */
package com.ralberel.cross.stitch.eox.db.tables.screens;

import com.ralberel.cross.stitch.eox.db.tables.items.Text;
import com.ralberel.cross.stitch.eox.db.tables.options.TextOptions;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

/**
 * Class with table Screen
 */
public class Screen {
    /**
     * Column "idScreen" holds the screen's own string id, which navigation items and the
     * "id_screen" extra name. The generated id is what tabs, contents and images point at.
     */
    public static final String NAME_FIELD_ID = "idScreen";
    public static final String NAME_FIELD_TYPE = "type";
    public static final String NAME_FIELD_TITLE = "title";
    public static final String NAME_FIELD_DESCRIPTION = "description";
    public static final String NAME_FIELD_BACKGROUND_TYPE = "background_type";
    public static final String NAME_FIELD_BACKGROUND_VALUE = "background_value";

    /**
     * Filled by the database on insert, so it stays 0 in an object built by the four-argument
     * constructor until a DAO creates that row.
     */
    @DatabaseField(generatedId = true)
    private int Id;
    @DatabaseField(columnName = NAME_FIELD_ID, dataType = DataType.STRING)
    private String idScreen;
    /**
     * "viewPager", "list", "page" or "gallery".
     */
    @DatabaseField(columnName = NAME_FIELD_TYPE, dataType = DataType.STRING)
    private String type;
    /**
     * Text keys, resolved through getTitle and getDescription.
     */
    @DatabaseField(columnName = NAME_FIELD_TITLE, dataType = DataType.STRING)
    private String title;
    @DatabaseField(columnName = NAME_FIELD_DESCRIPTION, dataType = DataType.STRING)
    private String description;
    @DatabaseField(columnName = NAME_FIELD_BACKGROUND_TYPE, dataType = DataType.STRING)
    private String typeBg;
    @DatabaseField(columnName = NAME_FIELD_BACKGROUND_VALUE, dataType = DataType.STRING)
    private String valueBg;

    /**
     * ORMLite needs this no-argument constructor to build the rows it reads; it fills the fields
     * afterwards.
     */
    public Screen() {
    }

    /**
     * Leaves both background columns null; setBg gives a screen its background.
     */
    public Screen(String idScreen, String type, String title, String description) {
        this.idScreen = idScreen;
        this.type = type;
        this.title = title;
        this.description = description;
    }

    public int getId() {
        return Id;
    }

    public String getType() {
        return type;
    }

    /**
     * Nothing is cached, so each call resolves the key against the device language at that moment.
     */
    public Text getTitle() {
        return TextOptions.resolveText(title);
    }

    public Text getDescription() {
        return TextOptions.resolveText(description);
    }

    public String getTypeBg() {
        return typeBg;
    }

    public String getValueBg() {
        return valueBg;
    }

    /**
     * Setting both in one call keeps the type and value of a background from coming from two
     * different settings.
     */
    public void setBg(String type, String value) {
        this.typeBg = type;
        this.valueBg = value;
    }
}

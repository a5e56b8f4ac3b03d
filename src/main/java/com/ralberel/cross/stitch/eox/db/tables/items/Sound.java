/*
 * Maps a sound entry to a table row that holds its own string identifier, a value and a title key.
 * Column types are left for ORMLite to infer from the Java field types. The title is resolved into
 * localized Text when read.
 */
package com.ralberel.cross.stitch.eox.db.tables.items;

import com.ralberel.cross.stitch.eox.db.factory.HelperFactory;
import com.j256.ormlite.field.DatabaseField;

import java.sql.SQLException;
import java.util.Locale;

/**
 * Class with table Sound
 */
public class Sound {
    public static final String NAME_FIELD_ID = "idSound";
    public static final String NAME_FIELD_VALUE = "value";
    public static final String NAME_FIELD_TITLE = "title";
    @DatabaseField(generatedId = true)
    private int Id;
    /**
     * idSound is a separate string identifier; the generated Id column is the key and has no
     * accessor.
     */
    @DatabaseField(columnName = NAME_FIELD_ID)
    private String idSound;
    @DatabaseField(columnName = NAME_FIELD_VALUE)
    private String value;
    @DatabaseField(columnName = NAME_FIELD_TITLE)
    private String title;

    public Sound() {
    }

    public Sound(String idSound, String value, String title) {
        this.idSound = idSound;
        this.value = value;
        this.title = title;
    }

    public String getSoundId() {
        return idSound;
    }

    public void setSoundId(String idSound) {
        this.idSound = idSound;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Looks up the title key for the device language, then the default row, and otherwise wraps
     * the key itself; SQLExceptions are printed and treated as a miss.
     */
    public Text getTitle() {
        Text name = null;
        try {
            name = HelperFactory.getHelper().getTextDAO().getTextByLanguage(this.title, Locale.getDefault().getLanguage());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (name == null) {
            try {
                name = HelperFactory.getHelper().getTextDAO().getDefaultText(this.title);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            name = (name == null ? new Text("", false, "", this.title) : name);
        }
        return name;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}

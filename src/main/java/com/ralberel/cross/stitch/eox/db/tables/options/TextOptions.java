package com.ralberel.cross.stitch.eox.db.tables.options;

import com.ralberel.cross.stitch.eox.db.tables.elements.Content;
import com.ralberel.cross.stitch.eox.db.tables.items.Text;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

/**
 * Class with table TextOptions: a text key with the colour, font and size it is shown in.
 */
public class TextOptions {
    public static final String NAME_FIELD_ID = "id";
    public static final String NAME_FIELD_TEXT = "text";
    public static final String NAME_FIELD_COLOR = "color";
    public static final String NAME_FIELD_FONT = "font";
    public static final String NAME_FIELD_SIZE = "size";

    @DatabaseField(columnName = NAME_FIELD_ID, generatedId = true)
    private int id;
    @DatabaseField(columnName = NAME_FIELD_TEXT, dataType = DataType.STRING)
    private String text;
    @DatabaseField(columnName = NAME_FIELD_COLOR, dataType = DataType.STRING)
    private String color;
    /**
     * A path under the app's assets, for Typeface.createFromAsset.
     */
    @DatabaseField(columnName = NAME_FIELD_FONT, dataType = DataType.STRING)
    private String font;
    @DatabaseField(columnName = NAME_FIELD_SIZE, dataType = DataType.INTEGER)
    private int size;

    public TextOptions() {
    }

    public TextOptions(String text, String color, String font, int size) {
        this.text = text;
        this.color = color;
        this.font = font;
        this.size = size;
    }

    public int getID() {
        return id;
    }

    public Text getText() {
        return resolveText(text);
    }

    public String getColor() {
        return color;
    }

    public String getFont() {
        return font;
    }

    public int getSize() {
        return size;
    }

    /**
     * Resolves a text key as a "text" content is resolved: the device language, then the default
     * text, then the raw key itself. The result is never null.
     */
    public static Text resolveText(String key) {
        return new Content("text", key, null, null, 0, null).getValue();
    }
}

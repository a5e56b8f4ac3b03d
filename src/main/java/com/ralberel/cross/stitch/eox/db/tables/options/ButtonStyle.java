/*
 * ORMLite entity for one button style row, written by ContentLoader from the file's buttonStyles
 * array and looked up by styleID when ButtonFragment styles a tab's button.
 */
package com.ralberel.cross.stitch.eox.db.tables.options;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

/**
 * Class with table ButtonStyle: how a url, html or audio tab's button looks.
 */
public class ButtonStyle {
    public static final String NAME_FIELD_ID = "styleID";
    public static final String NAME_FIELD_COLOR = "color";
    public static final String NAME_FIELD_BACKGROUND = "background";
    public static final String NAME_FIELD_FONT = "font";
    public static final String NAME_FIELD_SIZE = "size";

    /**
     * Row key generated by the database, separate from styleID, which other rows refer to.
     */
    @DatabaseField(generatedId = true)
    private int Id;
    /**
     * The key that TabItem's style column names.
     */
    @DatabaseField(columnName = NAME_FIELD_ID, dataType = DataType.STRING)
    private String styleID;
    /**
     * Colour strings go to Color.parseColor, such as "#FF0000"; an empty value leaves the button's
     * default.
     */
    @DatabaseField(columnName = NAME_FIELD_COLOR, dataType = DataType.STRING)
    private String color;
    @DatabaseField(columnName = NAME_FIELD_BACKGROUND, dataType = DataType.STRING)
    private String background;
    @DatabaseField(columnName = NAME_FIELD_FONT, dataType = DataType.STRING)
    private String font;
    /**
     * Text size for setTextSize, in sp; 0, the value when the file omits it, means unset.
     */
    @DatabaseField(columnName = NAME_FIELD_SIZE, dataType = DataType.INTEGER)
    private int size;

    /**
     * ORMLite builds the rows it reads through this no-argument constructor.
     */
    public ButtonStyle() {
    }

    public ButtonStyle(String styleID, String color, String background, String font, int size) {
        this.styleID = styleID;
        this.color = color;
        this.background = background;
        this.font = font;
        this.size = size;
    }

    public String getColor() {
        return color;
    }

    public String getBackground() {
        return background;
    }

    public String getFont() {
        return font;
    }

    public int getSize() {
        return size;
    }
}

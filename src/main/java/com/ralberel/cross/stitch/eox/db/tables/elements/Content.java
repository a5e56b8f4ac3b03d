/*
 * Maps one styled content entry (type, value, font, color, size, style) to an ORMLite table and
 * turns its value into a displayable Text. Subclasses add a foreign column that ties the entry to
 * a screen or tab item, and they inherit these columns and the lookup in getValue. When type is
 * "text", value is a key into the Text table, resolved for the device language first and then for
 * the default entry. Any other type wraps the raw value directly.
 */
package com.ralberel.cross.stitch.eox.db.tables.elements;

import com.ralberel.cross.stitch.eox.db.factory.HelperFactory;
import com.ralberel.cross.stitch.eox.db.tables.items.Text;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.sql.SQLException;
import java.util.Locale;

/**
 * Class with table Content
 */

public class Content {

    /**
     * Column names are public constants so they can be referenced without repeating the literals;
     * the style column has no constant.
     */
    public static final String NAME_FIELD_VALUE = "value";
    public static final String NAME_FIELD_TYPE = "type";
    public static final String NAME_FIELD_COLOR = "color";
    public static final String NAME_FIELD_SIZE = "size";
    public static final String NAME_FIELD_FONT = "font";
    @DatabaseField(generatedId = true)
    private int Id;
    @DatabaseField(columnName = NAME_FIELD_TYPE, dataType = DataType.STRING)
    private String type;
    @DatabaseField(columnName = NAME_FIELD_VALUE, dataType = DataType.STRING)
    private String value;
    @DatabaseField(columnName = NAME_FIELD_COLOR, dataType = DataType.STRING)
    private String color;
    @DatabaseField(columnName = NAME_FIELD_SIZE, dataType = DataType.INTEGER)
    private int size;
    @DatabaseField(columnName = NAME_FIELD_FONT, dataType = DataType.STRING)
    private String font;
    @DatabaseField(columnName = "style", dataType = DataType.STRING)
    private String style;

    /**
     * ORMLite builds instances through this no-argument constructor when it reads rows, leaving
     * size at 0 until the row is loaded.
     */
    public Content() {
    }

    public Content(String type, String value, String font, String color, int size, String style) {
        this.type = type;
        this.value = value;
        this.color = color;
        this.size = size;
        this.font = font;
        this.style = style;
    }

    public int getId() {
        return this.Id;
    }

    /**
     * An SQLException in either lookup is printed and treated like no match, so the next step
     * still runs. For example, value "welcome" with language "de" tries the de row, then the
     * default row, and if both are missing returns a Text whose text is "welcome" and whose key
     * and language are empty.
     */
    public Text getValue() {
        Text value = null;
        if (type.equals("text")) {
            try {
                value = HelperFactory.getHelper().getTextDAO().getTextByLanguage(this.value, Locale.getDefault().getLanguage());
            } catch (SQLException e) {
                e.printStackTrace();
            }
            if (value == null) {
                try {
                    value = HelperFactory.getHelper().getTextDAO().getDefaultText(this.value);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                if (value == null) {
                    value = new Text("", false, "", this.value);
                }
            }
        } else {
            value = new Text("", false, "", this.value);
        }
        return value;
    }

    public String getColor() {
        return color;
    }

    public int getSize() {
        return size;
    }

    public String getFont() {
        return font;
    }

    public String getType() {
        return type;
    }

    public String getStyle() {
        return this.style;
    }
}

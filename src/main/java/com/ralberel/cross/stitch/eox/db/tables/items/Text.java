/*
 * Holds one localized text: a key shared by its translations, a language, a flag for the default
 * variant and the text itself.
 */
package com.ralberel.cross.stitch.eox.db.tables.items;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

/**
 * Class with table Text
 */
public class Text {
    @DatabaseField(generatedId = true)
    private int Id;
    @DatabaseField(columnName = "textID", dataType = DataType.STRING)
    private String textID;
    @DatabaseField(columnName = "default", dataType = DataType.BOOLEAN)
    private boolean isDefault;
    @DatabaseField(columnName = "language", dataType = DataType.STRING)
    private String language;
    @DatabaseField(columnName = "text", dataType = DataType.STRING)
    private String text;

    /**
     * ORMLite uses this constructor when it loads rows; the fields start as empty strings and
     * false rather than null.
     */
    public Text() {
        textID = "";
        isDefault = false;
        language = "";
        text = "";
    }

    public Text(String textID, boolean isDefault, String language, String text) {
        this.textID = textID;
        this.isDefault = isDefault;
        this.language = language;
        this.text = text;
    }

    public String getText() {
        return this.text;
    }

}

package com.ralberel.cross.stitch.eox.db.tables.simples;

import com.ralberel.cross.stitch.eox.db.tables.screens.Screen;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

/**
 * Base of the tables that belong to a screen and have a type.
 */
public class SimpleTable {
    public static final String NAME_FIELD_SCREEN = "screen";
    public static final String NAME_FIELD_TYPE = "type";

    @DatabaseField(generatedId = true)
    private int Id;
    /**
     * Null for rows that are not attached to a screen directly.
     */
    @DatabaseField(columnName = NAME_FIELD_SCREEN, foreign = true)
    private Screen screen;
    @DatabaseField(columnName = NAME_FIELD_TYPE, dataType = DataType.STRING)
    private String type;

    public SimpleTable() {
    }

    public SimpleTable(Screen screen, String type) {
        this.screen = screen;
        this.type = type;
    }

    public int getId() {
        return Id;
    }

    public String getType() {
        return type;
    }
}

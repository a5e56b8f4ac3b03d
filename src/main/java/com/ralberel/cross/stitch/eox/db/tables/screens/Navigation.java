package com.ralberel.cross.stitch.eox.db.tables.screens;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

/**
 * Class with table Navigation: the parent row of the NavigationItems, shown as a grid or a list.
 */
public class Navigation {
    public static final String NAME_FIELD_TYPE = "type";

    @DatabaseField(generatedId = true)
    private int Id;
    /**
     * "grid" or "list".
     */
    @DatabaseField(columnName = NAME_FIELD_TYPE, dataType = DataType.STRING)
    private String type;

    public Navigation() {
    }

    public Navigation(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}

/*
 * Maps an image name to a table row owned by either a TabItem or a Screen. Each constructor fills
 * one foreign column and leaves the other null, so a row built here carries a single owner.
 */
package com.ralberel.cross.stitch.eox.db.tables.items;

import com.ralberel.cross.stitch.eox.db.tables.elements.TabItem;
import com.ralberel.cross.stitch.eox.db.tables.screens.Screen;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

/**
 * Class with table Image
 */

public class Image {
    public static final String NAME_FIELD_NAME = "name";
    /**
     * NAME_FIELD_ID is the column for the owning TabItem, spelled with a capital letter like the
     * Screen column.
     */
    public static final String NAME_FIELD_ID = "TabItem";
    public static final String NAME_FIELD_SCREEN = "Screen";
    @DatabaseField(generatedId = true)
    private int Id;
    @DatabaseField(columnName = NAME_FIELD_NAME, dataType = DataType.STRING)
    private String name;
    @DatabaseField(columnName = NAME_FIELD_ID, foreign = true)
    private TabItem tabItem;
    @DatabaseField(columnName = NAME_FIELD_SCREEN, foreign = true)
    private Screen screen;

    public Image() {
    }

    public Image(TabItem tabItem, String name) {
        this.tabItem = tabItem;
        this.name = name;
    }

    public Image(Screen screen, String name) {
        this.screen = screen;
        this.name = name;
    }

    public String getName() {
        return name;
    }

}

/*
 * Content row attached to a TabItem through the foreign tab column; every styled column and the
 * getValue lookup come from Content, and this class adds only the owner link.
 */
package com.ralberel.cross.stitch.eox.db.tables.elements;

import com.j256.ormlite.field.DatabaseField;

/**
 * Class with table TabItemContent
 */

public class TabItemContent extends Content {
    public static final String NAME_FIELD_ID_TAB = "tab";
    @DatabaseField(columnName = NAME_FIELD_ID_TAB, foreign = true)
    private TabItem tabItem;

    public TabItemContent() {
    }

    public TabItemContent(TabItem tabItem, String type, String value, String font, String color, int size, String style) {
        super(type, value, font, color, size, style);
        this.tabItem = tabItem;
    }

}

/*
 * Content row tied to a Screen through the foreign screen column; it inherits every styled column
 * and the value lookup from Content and adds only that link.
 */
package com.ralberel.cross.stitch.eox.db.tables.elements;

import com.ralberel.cross.stitch.eox.db.tables.screens.Screen;
import com.j256.ormlite.field.DatabaseField;

/**
 * Class with table PageContent
 */

public class PageContent extends Content {

    public static final String NAME_FIELD_ID = "screen";
    @DatabaseField(columnName = NAME_FIELD_ID, foreign = true)
    private Screen screen;

    public PageContent() {
    }

    public PageContent(Screen screen, String type, String value, String font, String color, int size, String style) {
        super(type, value, font, color, size, style);
        this.screen = screen;
    }

}

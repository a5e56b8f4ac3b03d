/*
 * Maps one entry of a navigation menu to an ORMLite table: the screen it leads to, an image, a
 * color, a position and an optional title. Each row points to its owning Navigation through a
 * foreign column. The title is a nullable link to a TextOptions row that getTitle loads on demand.
 */
package com.ralberel.cross.stitch.eox.db.tables.elements;

import com.ralberel.cross.stitch.eox.db.factory.HelperFactory;
import com.ralberel.cross.stitch.eox.db.tables.options.TextOptions;
import com.ralberel.cross.stitch.eox.db.tables.screens.Navigation;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.sql.SQLException;

/**
 * Class with table NavigationItem
 */

public class NavigationItem {
    /**
     * NAME_FIELD_ID names the navigation column, not the generated id; these constants match the
     * literal column names used in the annotations below.
     */
    public static final String NAME_FIELD_SCREEN = "screen";
    public static final String NAME_FIELD_TITLE = "title";
    public static final String NAME_FIELD_ID = "navigation";

    @DatabaseField(generatedId = true)
    private int Id;
    @DatabaseField(columnName = NAME_FIELD_SCREEN, dataType = DataType.STRING)
    private String screen;
    @DatabaseField(columnName = "image", dataType = DataType.STRING)
    private String image;
    @DatabaseField(columnName = "color", dataType = DataType.STRING)
    private String color;
    /**
     * canBeNull lets an item exist without a title, which is why getTitle checks for null before
     * loading.
     */
    @DatabaseField(columnName = "title", foreign = true, canBeNull = true)
    private TextOptions title;
    @DatabaseField(columnName = "navigation", foreign = true)
    private Navigation navigation;
    @DatabaseField(columnName = "position", dataType = DataType.STRING)
    private String position;

    public NavigationItem() {
    }

    /**
     * Only the owner and target screen are set here; title, image, color and position stay null
     * until their setters run, so set them before the row is saved.
     */
    public NavigationItem(Navigation navigation, String screen) {
        this.screen = screen;
        this.navigation = navigation;
    }

    public void setTitle(TextOptions title) {
        this.title = title;
    }

    /**
     * Returns null when no title is linked. Otherwise reloads the full TextOptions row by id,
     * because the foreign field read from the database carries only the id. Each call hits the
     * database.
     */
    public TextOptions getTitle() throws SQLException {
        return (title == null ? null : HelperFactory.getHelper().getTextOptionsDao().getTextOptions(title.getID()));
    }

    public String getScreen() {
        return screen;
    }


    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getColor() {
        return this.color;
    }

    public void setColor(String color) {
        this.color = color;
    }


    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }


}

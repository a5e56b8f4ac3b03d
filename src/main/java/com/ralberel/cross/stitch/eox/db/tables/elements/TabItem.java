/*
 * Maps a tab item to an ORMLite table and resolves its localized name and styled texts. An item
 * belongs either to a Screen, which is passed to the SimpleTable constructor, or to a parent
 * TabItem through the self-referencing tab_item column, so items form a tree that getItems walks
 * one level at a time by this item's id. The name column holds a text key that is resolved like
 * Content values. Title and description are optional TextOptions links that are reloaded on every
 * call.
 */
package com.ralberel.cross.stitch.eox.db.tables.elements;

import com.ralberel.cross.stitch.eox.db.factory.HelperFactory;
import com.ralberel.cross.stitch.eox.db.tables.items.Text;
import com.ralberel.cross.stitch.eox.db.tables.options.TextOptions;
import com.ralberel.cross.stitch.eox.db.tables.screens.Screen;
import com.ralberel.cross.stitch.eox.db.tables.simples.SimpleTable;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.sql.SQLException;
import java.util.List;
import java.util.Locale;

/**
 * Class with table TabItem
 */

public class TabItem extends SimpleTable {
    public static final String NAME_FIELD_VALUE = "value";
    public static final String NAME_FIELD_NAME = "name";
    public static final String NAME_FIELD_ID_TAB_ITEM = "idTabItem";
    public static final String NAME_FIELD_ICON = "icon";
    public static final String NAME_FIELD_TITLE = "title";
    public static final String NAME_FIELD_DESCRIPTION = "description";
    public static final String NAME_FIELD_TAB_ITEM = "tab_item";
    public static final String NAME_FIELD_BACKGROUND_TYPE = "background_type";
    public static final String NAME_FIELD_BACKGROUND_VALUE = "background_value";

    /**
     * Holds a key into the Text table rather than display text; getName resolves it.
     */
    @DatabaseField(columnName = NAME_FIELD_NAME, dataType = DataType.STRING)
    private String name;
    @DatabaseField(columnName = NAME_FIELD_ID_TAB_ITEM, dataType = DataType.STRING)
    private String idTabItem;
    @DatabaseField(columnName = NAME_FIELD_VALUE, dataType = DataType.STRING)
    private String value;
    @DatabaseField(columnName = NAME_FIELD_ICON, dataType = DataType.STRING)
    private String icon;
    @DatabaseField(columnName = NAME_FIELD_TITLE, foreign = true, canBeNull = true)
    private TextOptions title;
    @DatabaseField(columnName = NAME_FIELD_DESCRIPTION, foreign = true, canBeNull = true)
    private TextOptions description;
    @DatabaseField(columnName = NAME_FIELD_BACKGROUND_TYPE, dataType = DataType.STRING)
    private String typeBg;
    @DatabaseField(columnName = NAME_FIELD_BACKGROUND_VALUE, dataType = DataType.STRING)
    private String valueBg;
    @DatabaseField(columnName = "style", dataType = DataType.STRING)
    private String style;
    /**
     * Parent item for nested entries; it stays null for items created with the Screen constructor.
     */
    @DatabaseField(columnName = NAME_FIELD_TAB_ITEM, foreign = true)
    private TabItem tabItem;

    public TabItem() {
    }

    public TabItem(Screen screen, String idTabItem, String type, String name, String value, String icon, String style) {
        super(screen, type);
        this.name = name;
        this.idTabItem = idTabItem;
        this.value = value;
        this.icon = icon;
        this.style = style;
    }

    /**
     * Builds a nested item: null is passed as the screen, so the row is linked to its parent item
     * rather than to a screen.
     */
    public TabItem(TabItem tabItem, String idTabItem, String type, String name, String value, String icon, String style) {
        super(null, type);
        this.name = name;
        this.idTabItem = idTabItem;
        this.value = value;
        this.icon = icon;
        this.style = style;
        this.tabItem = tabItem;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Tries the device language, then the default Text row, and falls back to a Text that carries
     * the raw key as its text; SQLExceptions are printed and handled as no match. For example, key
     * "tab_home" with language "fr" and no matching rows yields a Text with text "tab_home".
     */
    public Text getName() {
        Text name = null;
        try {
            name = HelperFactory.getHelper().getTextDAO().getTextByLanguage(this.name, Locale.getDefault().getLanguage());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (name == null) {
            try {
                name = HelperFactory.getHelper().getTextDAO().getDefaultText(this.name);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            name = (name == null ? new Text("", false, "", this.name) : name);
        }
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }

    public String getIdTabItem() {
        return idTabItem;
    }


    public String getIcon() {
        return icon;
    }

    /**
     * Like getDescription below, this returns null when nothing is linked; otherwise the foreign
     * field holds only the id, so the full row is fetched through the DAO on each call.
     */
    public TextOptions getTitle() throws SQLException {
        return (title == null ? null : HelperFactory.getHelper().getTextOptionsDao().getTextOptions(title.getID()));
    }

    public void setTitle(TextOptions title) {
        this.title = title;
    }

    public TextOptions getDescription() throws SQLException {
        return (description == null ? null : HelperFactory.getHelper().getTextOptionsDao().getTextOptions(description.getID()));
    }

    public void setDescription(TextOptions description) {
        this.description = description;
    }

    public String getTypeBg() {
        return typeBg;
    }

    /**
     * Background type and value are written together here; neither has a setter of its own.
     */
    public void setBg(String type, String value) {
        this.typeBg = type;
        this.valueBg = value;
    }

    public String getValueBg() {
        return valueBg;
    }

    public String getStyle() {
        return style;
    }

    /**
     * Passes this item's id to the DAO's getItemsFromTab and runs a new query on each call, so
     * results are not cached.
     */
    public List<TabItem> getItems() throws SQLException {
        return HelperFactory.getHelper().getTabItemDao().getItemsFromTab(getId());
    }

}

/*
 * OrmLite DAO for tab items. Besides reading the whole table, it finds one item by its idTabItem
 * string, lists the items per screen through the screen column, or lists them per parent tab item
 * through the tab_item column.
 */
package com.ralberel.cross.stitch.eox.db.dao;

import com.ralberel.cross.stitch.eox.db.tables.elements.TabItem;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class TabItemDAO extends BaseDaoImpl<TabItem, Integer> {

    public TabItemDAO(ConnectionSource connectionSource, Class<TabItem> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<TabItem> getAllTabItems() throws SQLException {
        return queryForAll();
    }

    /**
     * Returns the first LIKE match on idTabItem, or null when none exists.
     */
    public TabItem getTab(String tabID) throws SQLException {
        QueryBuilder<TabItem, Integer> qb = queryBuilder();
        qb.where().like("idTabItem", tabID);
        PreparedQuery<TabItem> pq = qb.prepare();
        return queryForFirst(pq);
    }

    /**
     * The int screen id is matched with LIKE and no wildcard, so screen 1 returns its own tabs and
     * not those of screen 10.
     */
    public List<TabItem> getTabsFromScreen(int screenID) throws SQLException {
        QueryBuilder<TabItem, Integer> qb = queryBuilder();
        qb.where().like("screen", screenID);
        PreparedQuery<TabItem> pq = qb.prepare();
        return query(pq);
    }
    /**
     * Filters on tab_item rather than screen, giving the tab items that point at tab item tabID;
     * an empty list means it has none.
     */
    public List<TabItem> getItemsFromTab(int tabID) throws SQLException {
        QueryBuilder<TabItem, Integer> qb = queryBuilder();
        qb.where().like("tab_item", tabID);
        PreparedQuery<TabItem> pq = qb.prepare();
        return query(pq);
    }
}

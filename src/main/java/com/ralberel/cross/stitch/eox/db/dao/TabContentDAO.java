/*
 * OrmLite DAO for tab item content rows; it returns all of them or those linked through the tab
 * column to one tab id.
 */
package com.ralberel.cross.stitch.eox.db.dao;

import com.ralberel.cross.stitch.eox.db.tables.elements.TabItemContent;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class TabContentDAO extends BaseDaoImpl<TabItemContent, Integer> {

    public TabContentDAO(ConnectionSource connectionSource, Class<TabItemContent> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<TabItemContent> getAllTabContents() throws SQLException {
        return queryForAll();
    }

    /**
     * Matches the integer id with LIKE and no wildcard, so tab 2 returns rows for 2 only, not 12
     * or 20; an unknown id yields an empty list.
     */
    public List<TabItemContent> getTabItemContents(int tabID) throws SQLException {
        QueryBuilder<TabItemContent, Integer> qb = queryBuilder();
        qb.where().like("tab", tabID);
        PreparedQuery<TabItemContent> pq = qb.prepare();
        return query(pq);
    }

}

/*
 * OrmLite DAO for navigation item rows keyed by Integer; its one added method returns every row as
 * a list, empty if the table has no rows.
 */
package com.ralberel.cross.stitch.eox.db.dao;

import com.ralberel.cross.stitch.eox.db.tables.elements.NavigationItem;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class NavigationItemDAO extends BaseDaoImpl<NavigationItem, Integer> {

    public NavigationItemDAO(ConnectionSource connectionSource, Class<NavigationItem> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<NavigationItem> getAllNavigationItems() throws SQLException {
        return queryForAll();
    }
}

/*
 * OrmLite DAO for navigation rows keyed by Integer; getAllNavigations returns the full table, or
 * an empty list when it has no rows.
 */
package com.ralberel.cross.stitch.eox.db.dao;

import com.ralberel.cross.stitch.eox.db.tables.screens.Navigation;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class NavigationDAO extends BaseDaoImpl<Navigation, Integer> {

    public NavigationDAO(ConnectionSource connectionSource, Class<Navigation> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<Navigation> getAllNavigations() throws SQLException {
        return queryForAll();
    }
}

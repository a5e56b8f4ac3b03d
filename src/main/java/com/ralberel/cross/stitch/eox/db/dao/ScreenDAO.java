/*
 * OrmLite DAO for screen rows; it lists all screens or finds one by the string held in its
 * idScreen column.
 */
package com.ralberel.cross.stitch.eox.db.dao;

import com.ralberel.cross.stitch.eox.db.tables.screens.Screen;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class ScreenDAO extends BaseDaoImpl<Screen, Integer> {

    public ScreenDAO(ConnectionSource connectionSource, Class<Screen> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<Screen> getAllScreens() throws SQLException {
        return queryForAll();
    }

    /**
     * Returns the first row whose idScreen matches the given string under LIKE, or null when none
     * does; % or _ in screenID would widen the match.
     */
    public Screen getScreen(String screenID) throws SQLException {
        QueryBuilder<Screen, Integer> qb = queryBuilder();
        qb.where().like("idScreen", screenID);
        PreparedQuery<Screen> pq = qb.prepare();
        return queryForFirst(pq);
    }
}

/*
 * OrmLite DAO for button style rows, keyed by Integer, with a lookup of one style by its styleID
 * string.
 */
package com.ralberel.cross.stitch.eox.db.dao;

import com.ralberel.cross.stitch.eox.db.tables.options.ButtonStyle;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class ButtonStyleDAO extends BaseDaoImpl<ButtonStyle, Integer> {

    public ButtonStyleDAO(ConnectionSource connectionSource, Class<ButtonStyle> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public ButtonStyle getButtonStyle(String styleID) throws SQLException {
        QueryBuilder<ButtonStyle, Integer> qb =  queryBuilder();
        // LIKE treats % and _ in styleID as wildcards; without them it matches the whole value,
        // and queryForFirst returns the first matching row or null when none match.
        qb.where().like("styleID", styleID);
        PreparedQuery<ButtonStyle> pq = qb.prepare();
        return queryForFirst(pq);
    }
}

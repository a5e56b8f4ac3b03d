/*
 * OrmLite DAO for text option rows; it reads the whole table or one row picked by its id column.
 */
package com.ralberel.cross.stitch.eox.db.dao;

import com.ralberel.cross.stitch.eox.db.tables.options.TextOptions;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class TextOptionsDAO extends BaseDaoImpl<TextOptions, Integer> {

    public TextOptionsDAO(ConnectionSource connectionSource, Class<TextOptions> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<TextOptions> getAllTextOptions() throws SQLException {
        return queryForAll();
    }

    /**
     * Matches the int id with LIKE and no wildcard, so id 4 finds row 4 but not 14; queryForFirst
     * returns null when no row has it.
     */
    public TextOptions getTextOptions(int id) throws SQLException {
        QueryBuilder<TextOptions, Integer> qb = queryBuilder();
        qb.where().like("id", id);
        PreparedQuery<TextOptions> pq = qb.prepare();
        return queryForFirst(pq);
    }
}

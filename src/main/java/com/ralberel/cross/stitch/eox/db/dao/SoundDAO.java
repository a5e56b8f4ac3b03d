/*
 * OrmLite DAO for sound rows; it lists all sounds or fetches one by its idSound string.
 */
package com.ralberel.cross.stitch.eox.db.dao;

import com.ralberel.cross.stitch.eox.db.tables.items.Sound;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class SoundDAO extends BaseDaoImpl<Sound, Integer> {

    public SoundDAO(ConnectionSource connectionSource, Class<Sound> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<Sound> getAllSounds() throws SQLException {
        return queryForAll();
    }

    /**
     * queryForFirst stops at the first LIKE match on idSound and returns null if there is none, so
     * duplicate ids yield only one row.
     */
    public Sound getSound(String id) throws SQLException {
        QueryBuilder<Sound, Integer> qb = queryBuilder();
        qb.where().like("idSound", id);
        PreparedQuery<Sound> pq = qb.prepare();
        return queryForFirst(pq);
    }
}

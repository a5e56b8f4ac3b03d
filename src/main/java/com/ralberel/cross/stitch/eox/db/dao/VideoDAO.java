/*
 * OrmLite DAO for video rows; it lists all videos or fetches one by its idVideo string.
 */
package com.ralberel.cross.stitch.eox.db.dao;

import com.ralberel.cross.stitch.eox.db.tables.items.Video;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class VideoDAO extends BaseDaoImpl<Video, Integer> {

    public VideoDAO(ConnectionSource connectionSource, Class<Video> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<Video> getAllVideos() throws SQLException {
        return queryForAll();
    }

    /**
     * Returns the first row whose idVideo matches id under LIKE, or null when none does; LIKE
     * wildcards in id would match more than one row.
     */
    public Video getVideo(String id) throws SQLException {
        QueryBuilder<Video, Integer> qb = queryBuilder();
        qb.where().like("idVideo", id);
        PreparedQuery<Video> pq = qb.prepare();
        return queryForFirst(pq);
    }

}

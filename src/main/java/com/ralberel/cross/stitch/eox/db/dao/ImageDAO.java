/*
 * OrmLite DAO for image rows; it returns the whole table, or the images attached to one tab item
 * or one screen, filtered by that parent's integer id.
 */
package com.ralberel.cross.stitch.eox.db.dao;

import com.ralberel.cross.stitch.eox.db.tables.items.Image;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class ImageDAO extends BaseDaoImpl<Image, Integer> {

    public ImageDAO(ConnectionSource connectionSource, Class<Image> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<Image> getAllImages() throws SQLException {
        return queryForAll();
    }
    public List<Image> getImagesFromTab(int tabID) throws SQLException {
        QueryBuilder<Image, Integer> qb = queryBuilder();
        // LIKE compares the id as text with no wildcards, so it matches only that exact value: 5
        // matches 5 but not 15. No match gives an empty list.
        qb.where().like("TabItem", tabID);
        PreparedQuery<Image> pq = qb.prepare();
        return query(pq);
    }
    public List<Image> getImagesFromScreen(int screenID) throws SQLException {
        QueryBuilder<Image, Integer> qb = queryBuilder();
        qb.where().like("Screen", screenID);
        PreparedQuery<Image> pq = qb.prepare();
        return query(pq);
    }
}

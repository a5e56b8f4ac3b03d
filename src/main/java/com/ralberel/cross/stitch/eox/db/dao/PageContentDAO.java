/*
 * OrmLite DAO for page content rows; it returns either all of them or those whose screen column
 * holds a given screen id.
 */
package com.ralberel.cross.stitch.eox.db.dao;

import com.ralberel.cross.stitch.eox.db.tables.elements.PageContent;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class PageContentDAO extends BaseDaoImpl<PageContent, Integer> {

    public PageContentDAO(ConnectionSource connectionSource, Class<PageContent> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<PageContent> getAllPageContents() throws SQLException {
        return queryForAll();
    }

    /**
     * The int id goes into a LIKE with no wildcard, so only rows whose screen value equals it (3,
     * not 13) are returned, in no guaranteed order.
     */
    public List<PageContent> getPageContents(int screenID) throws SQLException {
        QueryBuilder<PageContent, Integer> qb = queryBuilder();
        qb.where().like("screen", screenID);
        PreparedQuery<PageContent> pq = qb.prepare();
        return query(pq);
    }

}

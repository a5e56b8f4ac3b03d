/*
 * OrmLite DAO for global option rows, keyed by Integer, with one helper that reads the whole
 * table.
 */
package com.ralberel.cross.stitch.eox.db.dao;

import com.ralberel.cross.stitch.eox.db.tables.options.GlobalOptions;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class GlobalOptionsDAO extends BaseDaoImpl<GlobalOptions, Integer> {

    public GlobalOptionsDAO(ConnectionSource connectionSource, Class<GlobalOptions> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Returns every row, or an empty list when the table has none.
     */
    public List<GlobalOptions> getAllGlobalOptions() throws SQLException {
        return queryForAll();
    }
}

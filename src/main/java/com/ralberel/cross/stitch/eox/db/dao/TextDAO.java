/*
 * OrmLite DAO for text rows; it fetches one entry for a textID, either the row marked default or
 * the row for a given language.
 */
package com.ralberel.cross.stitch.eox.db.dao;

import com.ralberel.cross.stitch.eox.db.tables.items.Text;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class TextDAO extends BaseDaoImpl<Text, Integer> {

    public TextDAO(ConnectionSource connectionSource, Class<Text> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public Text getDefaultText(String textID) throws SQLException {
        QueryBuilder<Text, Integer> qb = queryBuilder();
        // Both LIKE conditions must hold; queryForFirst returns only the first such row, or null
        // when the id has no default entry.
        qb.where().like("textID", textID).and().like("default", true);
        PreparedQuery<Text> pq = qb.prepare();
        return queryForFirst(pq);
    }

    public Text getTextByLanguage(String textID, String language) throws SQLException {
        QueryBuilder<Text, Integer> qb = queryBuilder();
        // Returns null when no row matches both textID and language, and only the first row if
        // several do.
        qb.where().like("textID", textID).and().like("language", language);
        PreparedQuery<Text> pq = qb.prepare();
        return queryForFirst(pq);
    }
}

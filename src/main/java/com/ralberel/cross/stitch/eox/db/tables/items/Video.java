/*
 * Maps a video entry to a table: its own string identifier, a value, and links to TextOptions rows
 * for title and description. The constructor sets only the identifier and value, so title and
 * description are attached later through their setters. Both getters go through the TextOptions
 * DAO reached via HelperFactory.
 */
package com.ralberel.cross.stitch.eox.db.tables.items;

import com.ralberel.cross.stitch.eox.db.factory.HelperFactory;
import com.ralberel.cross.stitch.eox.db.tables.options.TextOptions;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.sql.SQLException;

/**
 * Class with table Video
 */
public class Video {
    public static final String NAME_FIELD_ID = "idVideo";
    public static final String NAME_FIELD_VALUE = "value";
    public static final String NAME_FIELD_TITLE = "title";
    public static final String NAME_FIELD_DESCRIPTION = "description";
    @DatabaseField(generatedId = true)
    private int Id;
    @DatabaseField(columnName = NAME_FIELD_ID, dataType = DataType.STRING)
    private String idVideo;
    @DatabaseField(columnName = NAME_FIELD_VALUE, dataType = DataType.STRING)
    private String value;
    /**
     * No canBeNull is given, so ORMLite's default lets both links stay null, which matches the
     * null checks in the getters.
     */
    @DatabaseField(columnName = NAME_FIELD_TITLE, foreign = true)
    private TextOptions title;
    @DatabaseField(columnName = NAME_FIELD_DESCRIPTION, foreign = true)
    private TextOptions description;

    public Video() {
    }

    public Video(String idVideo, String value) {
        this.idVideo = idVideo;
        this.value = value;
    }

    public void setTitle(TextOptions title) {
        this.title = title;
    }

    /**
     * Returns null when no title is linked. Otherwise reloads the full TextOptions row by id,
     * because the foreign field carries only the id. Each call hits the database.
     */
    public TextOptions getTitle() throws SQLException {
        return (title == null ? null : HelperFactory.getHelper().getTextOptionsDao().getTextOptions(title.getID()));
    }

    public void setDescription(TextOptions description) {
        this.description = description;
    }

    /**
     * Works the same way as getTitle: the stored field carries only the id, so the full
     * description row is fetched anew on each call.
     */
    public TextOptions getDescription() throws SQLException {
        return (description == null ? null : HelperFactory.getHelper().getTextOptionsDao().getTextOptions(description.getID()));
    }

    public String getVideoId() {
        return idVideo;
    }

    public String getValue() {
        return value;
    }
}

package com.ralberel.cross.stitch.eox.db.tables.options;

import com.j256.ormlite.field.DatabaseField;

/**
 * Class with table GlobalOptions. No screen reads a global option yet, so the table holds only
 * its generated id.
 */
public class GlobalOptions {
    @DatabaseField(generatedId = true)
    private int Id;

    public GlobalOptions() {
    }
}

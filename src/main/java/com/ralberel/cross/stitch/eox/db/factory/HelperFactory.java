/*
 * Keeps one DatabaseHelper in a static field: MainApplication sets it at start, callers read it
 * with getHelper, and releaseHelper hands it back to OpenHelperManager and clears the field.
 */
package com.ralberel.cross.stitch.eox.db.factory;

import android.content.Context;

import com.ralberel.cross.stitch.eox.db.DatabaseHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;

/**
 * Holds the app's one DatabaseHelper, which every DAO caller reaches through getHelper().
 */
public class HelperFactory {

    private static DatabaseHelper databaseHelper;

    public static DatabaseHelper getHelper() {
        // Returns null before setHelper has run or after releaseHelper.
        return databaseHelper;
    }

    public static void setHelper(Context context) {
        databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
    }

    public static void releaseHelper() {
        OpenHelperManager.releaseHelper();
        databaseHelper = null;
    }
}

/*
 * Opens the app's single SQLite database through OrmLite and hands out one lazily built DAO per
 * entity. On first open it builds all thirteen entity tables and fills them from a bundled asset.
 * onCreate creates the tables and then loads the content. onUpgrade drops the same thirteen tables
 * and calls onCreate, so any version bump discards stored rows and reloads the asset content. The
 * getters share the helper's connection source and cache each DAO in a field until close clears
 * them all; after that, the next getter call builds a new DAO.
 */
package com.ralberel.cross.stitch.eox.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ralberel.cross.stitch.eox.db.dao.ButtonStyleDAO;
import com.ralberel.cross.stitch.eox.db.dao.GlobalOptionsDAO;
import com.ralberel.cross.stitch.eox.db.dao.ImageDAO;
import com.ralberel.cross.stitch.eox.db.dao.NavigationDAO;
import com.ralberel.cross.stitch.eox.db.dao.NavigationItemDAO;
import com.ralberel.cross.stitch.eox.db.dao.PageContentDAO;
import com.ralberel.cross.stitch.eox.db.dao.ScreenDAO;
import com.ralberel.cross.stitch.eox.db.dao.SoundDAO;
import com.ralberel.cross.stitch.eox.db.dao.TabContentDAO;
import com.ralberel.cross.stitch.eox.db.dao.TabItemDAO;
import com.ralberel.cross.stitch.eox.db.dao.TextDAO;
import com.ralberel.cross.stitch.eox.db.dao.TextOptionsDAO;
import com.ralberel.cross.stitch.eox.db.dao.VideoDAO;
import com.ralberel.cross.stitch.eox.db.tables.elements.NavigationItem;
import com.ralberel.cross.stitch.eox.db.tables.elements.PageContent;
import com.ralberel.cross.stitch.eox.db.tables.elements.TabItem;
import com.ralberel.cross.stitch.eox.db.tables.elements.TabItemContent;
import com.ralberel.cross.stitch.eox.db.tables.items.Image;
import com.ralberel.cross.stitch.eox.db.tables.items.Sound;
import com.ralberel.cross.stitch.eox.db.tables.items.Text;
import com.ralberel.cross.stitch.eox.db.tables.items.Video;
import com.ralberel.cross.stitch.eox.db.tables.options.ButtonStyle;
import com.ralberel.cross.stitch.eox.db.tables.options.GlobalOptions;
import com.ralberel.cross.stitch.eox.db.tables.options.TextOptions;
import com.ralberel.cross.stitch.eox.db.tables.screens.Navigation;
import com.ralberel.cross.stitch.eox.db.tables.screens.Screen;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    /**
     * File name under the app's database directory; changing it makes the next open start from an
     * empty database and run onCreate.
     */
    private static final String DATABASE_NAME = "database.db";

    /**
     * Stored in the database file; raising it above the stored value makes the next open call
     * onUpgrade, which rebuilds every table and reloads the content.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String TAG = DatabaseHelper.class.getSimpleName();

    // we do this so there is only one instance of this DAO per DatabaseHelper
    private ButtonStyleDAO buttonStyleDAO;
    private GlobalOptionsDAO globalOptionsDao;
    private ImageDAO imageDao;
    private NavigationDAO navigationDao;
    private NavigationItemDAO navigationItemDao;
    private ScreenDAO screenDao;
    private SoundDAO soundDao;
    private TabContentDAO tabContentDao;
    private TabItemDAO tabDao = null;
    private TextDAO textDAO;
    private TextOptionsDAO textOptionsDao;
    private VideoDAO videoDao;
    private PageContentDAO pageContentDao = null;
    /**
     * Kept so onCreate can open the content file from the app's assets.
     */
    private final Context context;

    /**
     * Passing null as the cursor factory selects the default one; the database file is not opened
     * here but on the first request for a connection.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Runs when the database has just been created, and again from onUpgrade; all tables must
     * exist before the content load starts writing into them.
     */
    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {


        // Each createTable builds a table from the entity's annotated fields and uses no
        // if-not-exists form, so it throws if any of these tables is still present.
        try {
            TableUtils.createTable(connectionSource, Sound.class);
            TableUtils.createTable(connectionSource, Video.class);
            TableUtils.createTable(connectionSource, PageContent.class);
            TableUtils.createTable(connectionSource, Navigation.class);
            TableUtils.createTable(connectionSource, NavigationItem.class);
            TableUtils.createTable(connectionSource, Screen.class);
            TableUtils.createTable(connectionSource, TextOptions.class);
            TableUtils.createTable(connectionSource, GlobalOptions.class);
            TableUtils.createTable(connectionSource, TabItem.class);
            TableUtils.createTable(connectionSource, TabItemContent.class);
            TableUtils.createTable(connectionSource, Image.class);
            TableUtils.createTable(connectionSource, ButtonStyle.class);
            TableUtils.createTable(connectionSource, Text.class);
            // The new tables are filled with the app's content.
            new ContentLoader(this).load(context.getAssets().open(ContentLoader.CONTENT_FILE));
        } catch (Exception e) {
            // Any failure, including a missing asset or an error while loading, is logged and
            // rethrown unchecked, so the open fails rather than returning a database whose
            // creation stopped partway.
            Log.e(TAG, "error creating DB " + DATABASE_NAME);
            throw new RuntimeException(e);
        }
    }

    /**
     * oldVer and newVer play no part in the rebuild; for any pair of versions every table is
     * dropped and recreated, so no rows survive an upgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVer, int newVer) {
        // The third argument true tells dropTable to ignore errors such as a table that does not
        // exist, so a database missing some of these tables still upgrades.
        try {
            TableUtils.dropTable(connectionSource, TabItem.class, true);
            TableUtils.dropTable(connectionSource, PageContent.class, true);
            TableUtils.dropTable(connectionSource, Navigation.class, true);
            TableUtils.dropTable(connectionSource, NavigationItem.class, true);
            TableUtils.dropTable(connectionSource, Screen.class, true);

            TableUtils.dropTable(connectionSource, Sound.class, true);
            TableUtils.dropTable(connectionSource, TabItemContent.class, true);

            TableUtils.dropTable(connectionSource, TextOptions.class, true);

            TableUtils.dropTable(connectionSource, Video.class, true);
            TableUtils.dropTable(connectionSource, GlobalOptions.class, true);

            TableUtils.dropTable(connectionSource, Image.class, true);
            TableUtils.dropTable(connectionSource, ButtonStyle.class, true);
            TableUtils.dropTable(connectionSource, Text.class, true);
            // after we drop the old tables, we create the new ones
            onCreate(db, connectionSource);
        } catch (SQLException e) {
            // Only SQLException from the drops is caught here; a failure inside the onCreate call
            // arrives already wrapped as a RuntimeException and passes straight through.
            Log.e(TAG, "error upgrading db " + DATABASE_NAME + "from ver " + oldVer);
            throw new RuntimeException(e);
        }
    }

    /**
     * Every getter follows the same pattern: it builds the DAO on the helper's connection source
     * on the first call and returns the cached instance afterwards. Construction can throw
     * SQLException if OrmLite cannot build the entity's table mapping.
     */
    public ButtonStyleDAO getButtonStyleDao() throws SQLException {
        if (buttonStyleDAO == null) {
            buttonStyleDAO = new ButtonStyleDAO(getConnectionSource(), ButtonStyle.class);
        }
        return buttonStyleDAO;
    }

    public TabItemDAO getTabItemDao() throws SQLException {
        if (tabDao == null) {
            tabDao = new TabItemDAO(getConnectionSource(), TabItem.class);
        }
        return tabDao;
    }

    public PageContentDAO getPageContentDao() throws SQLException {
        if (pageContentDao == null) {
            pageContentDao = new PageContentDAO(getConnectionSource(), PageContent.class);
        }
        return pageContentDao;
    }

    public GlobalOptionsDAO getGlobalOptionsDao() throws SQLException {
        if (globalOptionsDao == null) {
            globalOptionsDao = new GlobalOptionsDAO(getConnectionSource(), GlobalOptions.class);
        }
        return globalOptionsDao;
    }

    public NavigationDAO getNavigationDao() throws SQLException {
        if (navigationDao == null) {
            navigationDao = new NavigationDAO(getConnectionSource(), Navigation.class);
        }
        return navigationDao;
    }

    public NavigationItemDAO getNavigationItemDao() throws SQLException {
        if (navigationItemDao == null) {
            navigationItemDao = new NavigationItemDAO(getConnectionSource(), NavigationItem.class);
        }
        return navigationItemDao;
    }

    public ScreenDAO getScreenDao() throws SQLException {
        if (screenDao == null) {
            screenDao = new ScreenDAO(getConnectionSource(), Screen.class);
        }
        return screenDao;
    }

    public SoundDAO getSoundDao() throws SQLException {
        if (soundDao == null) {
            soundDao = new SoundDAO(getConnectionSource(), Sound.class);
        }
        return soundDao;
    }

    public TabContentDAO getTabContentsDao() throws SQLException {
        if (tabContentDao == null) {
            tabContentDao = new TabContentDAO(getConnectionSource(), TabItemContent.class);
        }
        return tabContentDao;
    }

    public TextOptionsDAO getTextOptionsDao() throws SQLException {
        if (textOptionsDao == null) {
            textOptionsDao = new TextOptionsDAO(getConnectionSource(), TextOptions.class);
        }
        return textOptionsDao;
    }

    public VideoDAO getVideoDao() throws SQLException {
        if (videoDao == null) {
            videoDao = new VideoDAO(getConnectionSource(), Video.class);
        }
        return videoDao;
    }

    public ImageDAO getImageDao() throws SQLException {
        if (imageDao == null) {
            imageDao = new ImageDAO(getConnectionSource(), Image.class);
        }
        return imageDao;
    }


    public TextDAO getTextDAO() throws SQLException {
        if (textDAO == null) {
            textDAO = new TextDAO(getConnectionSource(), Text.class);
        }
        return textDAO;
    }

    /**
     * Closes the underlying connection source first, then drops every cached DAO. A getter called
     * afterwards therefore constructs a new DAO instead of returning one built on the closed
     * source.
     */
    @Override
    public void close() {
        super.close();
        tabDao = null;
        tabContentDao = null;
        pageContentDao = null;
        globalOptionsDao = null;
        navigationDao = null;
        navigationItemDao = null;
        screenDao = null;
        soundDao = null;
        textOptionsDao = null;
        videoDao = null;
        imageDao = null;
        buttonStyleDAO = null;
        textDAO = null;

    }
}

package com.ralberel.cross.stitch.eox.fragmets;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ralberel.cross.stitch.eox.db.factory.HelperFactory;
import com.ralberel.cross.stitch.eox.db.tables.elements.TabItem;
import com.ralberel.cross.stitch.eox.db.tables.screens.Screen;

import java.sql.SQLException;

/**
 * A fragment that shows a screen or one tab. It saves the id of the one it shows, so that an
 * instance the system restores through the no-argument constructor reloads it.
 */
abstract class ScreenOrTabFragment extends Fragment {

    private static final String TAG_SCREEN_ID = "screenId";
    private static final String TAG_TAB_ID = "tabId";

    protected Screen screen;
    protected TabItem tab;

    ScreenOrTabFragment() {
    }

    ScreenOrTabFragment(Screen screen, TabItem tab) {
        this.screen = screen;
        this.tab = tab;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(tab == null ? TAG_SCREEN_ID : TAG_TAB_ID, tab == null ? screen.getId() : tab.getId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && screen == null && tab == null) {
            try {
                screen = HelperFactory.getHelper().getScreenDao().queryForId(savedInstanceState.getInt(TAG_SCREEN_ID));
                tab = HelperFactory.getHelper().getTabItemDao().queryForId(savedInstanceState.getInt(TAG_TAB_ID));
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Reads the navigation rows and navigation items from the database and hands them to a
 * RecyclerViewAdapter, as a two-column grid or a vertical list chosen from the first navigation's
 * type. The activity is also the adapter's NavigationListener, so a tap comes back to openScreen,
 * which starts ScreenActivity with the screen id in an extra.
 */
package com.ralberel.cross.stitch.eox.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ralberel.cross.stitch.eox.R;
import com.ralberel.cross.stitch.eox.adapters.RecyclerViewAdapter;
import com.ralberel.cross.stitch.eox.db.factory.HelperFactory;
import com.ralberel.cross.stitch.eox.db.tables.screens.Navigation;
import com.ralberel.cross.stitch.eox.interfaces.NavigationListener;

import java.sql.SQLException;
import java.util.List;

/**
 * The launcher: shows the navigation items as a grid or a list, by the navigation's type, and
 * opens the screen of the item tapped.
 */
public class MainActivity extends ActionBarActivity implements NavigationListener {

    /**
     * Key of the extra that carries the tapped item's screen id to ScreenActivity.
     */
    private static final String SCREEN_ID = "id_screen";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.navigationList);
        try {
            List<Navigation> navigations = HelperFactory.getHelper().getNavigationDao().getAllNavigations();
            // The first navigation row alone decides the layout. An empty table, or any type other
            // than "list", gives GRID; equals is called on the literal, so a null type also gives
            // GRID.
            int type = (!navigations.isEmpty() && "list".equals(navigations.get(0).getType()))
                    ? RecyclerViewAdapter.LIST : RecyclerViewAdapter.GRID;
            // The same type is passed to the adapter below as well as choosing the layout manager
            // here; GRID means two columns.
            recyclerView.setLayoutManager(type == RecyclerViewAdapter.GRID
                    ? new GridLayoutManager(this, 2) : new LinearLayoutManager(this));
            recyclerView.setAdapter(new RecyclerViewAdapter(this,
                    HelperFactory.getHelper().getNavigationItemDao().getAllNavigationItems(), this, type));
        } catch (SQLException e) {
            // On a database error no adapter is set, and the list shows nothing.
            e.printStackTrace();
        }
    }

    @Override
    public void openScreen(String screenID, boolean addToBackStack) {
        // addToBackStack is not read; each tap starts a new ScreenActivity on top of this one.
        Intent intent = new Intent(this, ScreenActivity.class);
        intent.putExtra(SCREEN_ID, screenID);
        startActivity(intent);
    }
}

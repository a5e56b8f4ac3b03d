/*
 * Launches the main activity from the app's launch intent and checks the navigation list against
 * the data it loaded: the layout kind, the cell count, titles, colours and an image-only cell. The
 * first test also rebinds one holder from the image-only item to a titled one, then clicks a cell
 * and reads the recorded screen intent. The second rewrites the stored navigation type and expects
 * plain rows instead of a grid.
 */
package com.ralberel.cross.stitch.eox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralberel.cross.stitch.eox.activities.MainActivity;
import com.ralberel.cross.stitch.eox.activities.ScreenActivity;
import com.ralberel.cross.stitch.eox.adapters.RecyclerViewAdapter;
import com.ralberel.cross.stitch.eox.db.factory.HelperFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher shows the navigation from the data file and opens the screen of a tapped cell.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Each call builds a new activity and idles, so posted work has finished before the views are
     * read.
     */
    private Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        AppDriver.idle();
        return activity;
    }

    @Test
    public void showsTheNavigationAndOpensTheTappedScreen() {
        Activity activity = launch();
        RecyclerView cells = (RecyclerView) activity.findViewById(R.id.navigationList);
        assertTrue(cells.getLayoutManager() instanceof GridLayoutManager);
        // Four cells give three texts, because the fourth is the image-only item whose hidden text
        // texts skips.
        assertEquals(4, cells.getChildCount());
        assertEquals(Arrays.asList("Stitch guide", "Patterns", "About"), AppDriver.texts(cells));

        TextView title = (TextView) cells.getChildAt(0).findViewById(R.id.itemText);
        assertEquals(0xffffffff, title.getCurrentTextColor());
        assertEquals(0xff37474f, ((ColorDrawable) cells.getChildAt(0).getBackground()).getColor());
        // the last item has an image and no title: its text is hidden, its image shows
        ViewGroup imageOnly = (ViewGroup) cells.getChildAt(3);
        assertEquals(View.GONE, imageOnly.findViewById(R.id.itemText).getVisibility());
        assertEquals(R.mipmap.nav_gallery, shadowOf(imageOnly.findViewById(R.id.navigationItem).getBackground()).getCreatedFromResId());
        // a cell recycled from the image-only item shows the next item's title
        RecyclerViewAdapter adapter = (RecyclerViewAdapter) cells.getAdapter();
        RecyclerViewAdapter.ViewHolder recycled = adapter.onCreateViewHolder(cells, 0);
        // Binding index 3 and then 0 into one holder shows whether a titled item makes the hidden
        // text visible again.
        adapter.onBindViewHolder(recycled, 3);
        adapter.onBindViewHolder(recycled, 0);
        assertEquals(View.VISIBLE, recycled.view.findViewById(R.id.itemText).getVisibility());

        cells.getChildAt(1).performClick();
        // The second cell's intent is only recorded, and its id_screen extra carries the
        // "patterns" key checked below.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScreenActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("patterns", opened.getStringExtra("id_screen"));
    }

    @Test
    public void aListNavigationShowsRows() throws Exception {
        // the first start created and filled the database; a list navigation is shown as rows
        HelperFactory.getHelper().getNavigationDao().updateRaw("UPDATE navigation SET type = ?", "list");
        // The raw update has no WHERE clause, so every navigation row changes type before this
        // launch reads them.
        RecyclerView cells = (RecyclerView) launch().findViewById(R.id.navigationList);
        // GridLayoutManager extends LinearLayoutManager, so both checks are needed to tell plain
        // rows from a grid.
        assertFalse(cells.getLayoutManager() instanceof GridLayoutManager);
        assertTrue(cells.getLayoutManager() instanceof LinearLayoutManager);
        // In row mode the fourth cell's background is the list_item_bg drawable.
        assertEquals(R.drawable.list_item_bg, shadowOf(cells.getChildAt(3).getBackground()).getCreatedFromResId());
    }
}

/*
 * Drives a list screen and a list tab through the real activity and its stored data. The first
 * test checks the row texts, icons, one background colour and hidden descriptions, rebinds one
 * holder to catch stale state, then taps a video row. The second taps a nested lesson in the guide
 * screen's pager and checks the page, the title and the text it opens.
 */
package com.ralberel.cross.stitch.eox;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ralberel.cross.stitch.eox.activities.ScreenActivity;
import com.ralberel.cross.stitch.eox.adapters.ScreenListAdaper;
import com.ralberel.cross.stitch.eox.fragmets.PageFragment;
import com.ralberel.cross.stitch.eox.fragmets.VideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A list screen has a row per tab, and a list tab lists its nested items; a tapped row opens
 * its item in the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ListFragmentTest {

    /**
     * Returns the resource id from which the icon of the row-th laid-out child was made.
     */
    private static int icon(RecyclerView rows, int row) {
        ImageView image = (ImageView) rows.getChildAt(row).findViewById(R.id.itemImage);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsTheTabsAndOpensATappedRow() {
        ScreenActivity activity = AppDriver.openScreen("patterns").get();
        RecyclerView rows = (RecyclerView) activity.findViewById(R.id.screenList);
        // rows without a title show the video's or the sound's name
        assertEquals(Arrays.asList("Rose", "Five minutes with needle and hoop", "How to cross stitch", "Morning tone",
                "News", "Shop", "Gallery"), AppDriver.texts(rows));
        // Six rows give seven texts, because the first row also shows its description. The icon
        // follows each row's type.
        assertEquals(R.drawable.page_icon, icon(rows, 0));
        assertEquals(R.drawable.youtube_icon, icon(rows, 1));
        assertEquals(R.drawable.music_icon, icon(rows, 2));
        assertEquals(R.drawable.news_icon, icon(rows, 3));
        assertEquals(R.drawable.http_icon, icon(rows, 4));
        assertEquals(R.drawable.gallery_icon, icon(rows, 5));
        assertEquals(0xfffce4ec, ((ColorDrawable) rows.getChildAt(0).getBackground()).getColor());
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.itemDescription).getVisibility());
        // a row recycled from one with a description drops it for an item without one
        ScreenListAdaper adapter = (ScreenListAdaper) rows.getAdapter();
        // A holder created outside the list lets rows 0 and 1 be bound into the same views in
        // turn, which scrolling alone would not guarantee.
        ScreenListAdaper.ViewHolder recycled = adapter.onCreateViewHolder(rows, 0);
        adapter.onBindViewHolder(recycled, 0);
        adapter.onBindViewHolder(recycled, 1);
        assertEquals(View.GONE, recycled.view.findViewById(R.id.itemDescription).getVisibility());

        // tap climbs from the text to the first ancestor that has a click listener, the row, and
        // idles so the fragment transaction finishes before the check.
        AppDriver.tap(rows, "How to cross stitch");
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.screenPageFrameLayout) instanceof VideoFragment);
    }

    @Test
    public void aListTabListsItsNestedItems() {
        ScreenActivity activity = AppDriver.openScreen("guide").get();
        View page = activity.findViewById(R.id.screenPager);
        AppDriver.tap(page, "Lesson 2: the back stitch");
        // The nested item replaces what the frame shows, and the action bar takes the item's
        // title.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.screenPageFrameLayout) instanceof PageFragment);
        assertEquals("Lesson 2: the back stitch", activity.getSupportActionBar().getTitle());
        // The opened page holds this one text only, so the list has exactly one entry.
        assertEquals(Arrays.asList("Work from right to left, one hole back each time."),
                AppDriver.texts(activity.findViewById(R.id.pageContainer)));
    }
}

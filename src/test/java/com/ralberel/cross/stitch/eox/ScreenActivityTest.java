/*
 * Opens screens by id and checks what each shows: the action bar's title and subtitle, the
 * layout's background, and which fragment type fills the page frame. It then checks navigation: an
 * unknown id shows no fragment and Back finishes, a recreated screen keeps its opened item and its
 * back stack, and Back or Up pops one level until the root, where Up finishes the activity.
 */
package com.ralberel.cross.stitch.eox;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ralberel.cross.stitch.eox.activities.ScreenActivity;
import com.ralberel.cross.stitch.eox.fragmets.GalleryFragment;
import com.ralberel.cross.stitch.eox.fragmets.ListFragment;
import com.ralberel.cross.stitch.eox.fragmets.PageFragment;
import com.ralberel.cross.stitch.eox.fragmets.PagerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A screen shows its title, subtitle, background and the fragment for its type.
 * Back and Up pop one level, and leave at the screen's root.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenActivityTest {

    /**
     * The page frame holds the screen's current fragment; null means nothing is shown.
     */
    private static Fragment shown(ScreenActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.screenPageFrameLayout);
    }

    /**
     * Only for plain colour backgrounds; an image background is checked through its shadow's
     * resource id instead.
     */
    private static int backgroundColor(ScreenActivity activity) {
        return ((ColorDrawable) activity.findViewById(R.id.screenLayout).getBackground()).getColor();
    }

    @Test
    public void showsEachScreenByItsType() {
        ScreenActivity guide = AppDriver.openScreen("guide").get();
        assertEquals("Stitch guide", guide.getSupportActionBar().getTitle());
        assertEquals("From the first cross to the finished piece", guide.getSupportActionBar().getSubtitle());
        assertTrue(shown(guide) instanceof PagerFragment);
        // The guide sets a colour of its own, unlike the fallbacks checked below.
        assertEquals(0xfffafafa, backgroundColor(guide));

        ScreenActivity patterns = AppDriver.openScreen("patterns").get();
        assertTrue(shown(patterns) instanceof ListFragment);
        // no background given: a list screen is white
        assertEquals(0xffffffff, backgroundColor(patterns));

        ScreenActivity about = AppDriver.openScreen("about").get();
        assertTrue(shown(about) instanceof PageFragment);
        // A screen with no subtitle shows an empty string rather than null.
        assertEquals("", about.getSupportActionBar().getSubtitle());
        assertEquals(R.mipmap.bg_about, shadowOf(about.findViewById(R.id.screenLayout).getBackground()).getCreatedFromResId());

        ScreenActivity gallery = AppDriver.openScreen("gallery").get();
        assertTrue(shown(gallery) instanceof GalleryFragment);
        // no background given: any other type is teal
        assertEquals(0xff20bba6, backgroundColor(gallery));
    }

    @Test
    public void anUnknownScreenShowsNothingAndBackLeaves() {
        // When the id matches no screen, the action bar falls back to the app's title.
        ScreenActivity activity = AppDriver.openScreen("nowhere").get();
        assertNull(shown(activity));
        assertEquals("Cross Stitch", activity.getSupportActionBar().getTitle());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRotatedScreenKeepsWhatItShowsAndItsLevels() {
        ActivityController<ScreenActivity> controller = AppDriver.openScreen("patterns");
        AppDriver.tap(controller.get().findViewById(R.id.screenPageFrameLayout), "Rose");
        // recreate destroys and rebuilds the activity from its saved state, as on rotation; idling
        // lets the restored fragment transactions settle.
        controller.recreate();
        AppDriver.idle();
        ScreenActivity activity = controller.get();
        assertEquals("Rose", activity.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("Bring the needle up at the lower left and down at the upper right."),
                AppDriver.texts(activity.findViewById(R.id.screenPageFrameLayout)));

        // The opened item was kept as one level on the back stack, so Back returns to the list
        // instead of finishing.
        activity.onBackPressed();
        AppDriver.idle();
        assertFalse(activity.isFinishing());
        assertTrue(shown(activity) instanceof ListFragment);
    }

    @Test
    public void backAndUpPopOneLevel() {
        ScreenActivity activity = AppDriver.openScreen("patterns").get();
        View root = activity.findViewById(R.id.screenPageFrameLayout);
        AppDriver.tap(root, "Rose");
        assertTrue(shown(activity) instanceof PageFragment);
        assertEquals("Rose", activity.getSupportActionBar().getTitle());

        // Back after opening an item returns to the list and puts the screen's own title back.
        activity.onBackPressed();
        AppDriver.idle();
        assertFalse(activity.isFinishing());
        assertTrue(shown(activity) instanceof ListFragment);
        assertEquals("Patterns", activity.getSupportActionBar().getTitle());

        AppDriver.tap(root, "Gallery");
        assertTrue(shown(activity) instanceof GalleryFragment);
        // Up, the home item, does what Back does while there is a level to pop.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        AppDriver.idle();
        assertTrue(shown(activity) instanceof ListFragment);
        assertFalse(activity.isFinishing());

        // At the root there is no level left, so Up finishes the activity, checked here without
        // idling.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}

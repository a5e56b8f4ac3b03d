/*
 * Opens the guide screen, a view pager with eight tabs, and checks that selecting an action-bar
 * tab moves the pager and that moving the pager moves the tab selection. A second test ends and
 * restores the process twice with the pager left away from its start, then checks that a list page
 * still opens its entry.
 */
package com.ralberel.cross.stitch.eox;

import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;

import com.ralberel.cross.stitch.eox.activities.ScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

/**
 * A viewPager screen has one page and one action-bar tab per tab, kept in step both ways.
 */
@RunWith(RobolectricTestRunner.class)
public class PagerFragmentTest {

    @Test
    public void tabsAndPagesFollowEachOther() {
        ScreenActivity activity = AppDriver.openScreen("guide").get();
        ActionBar bar = activity.getSupportActionBar();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.screenPager);
        assertEquals(ActionBar.NAVIGATION_MODE_TABS, bar.getNavigationMode());
        assertEquals(8, bar.getNavigationItemCount());
        assertEquals(8, pager.getAdapter().getCount());
        assertEquals("Basics", bar.getTabAt(0).getText());
        assertEquals("Gallery", bar.getTabAt(7).getText());

        // Idling lets the queued selection callbacks run before the pager position is read.
        bar.selectTab(bar.getTabAt(4));
        AppDriver.idle();
        assertEquals(4, pager.getCurrentItem());

        pager.setCurrentItem(2);
        AppDriver.idle();
        assertEquals(2, bar.getSelectedNavigationIndex());
    }

    @Test
    public void aPagerRestoredAfterTheProcessEndedKeepsItsPages() {
        ActivityController<ScreenActivity> controller = AppDriver.openScreen("guide");
        ViewPager pager = (ViewPager) controller.get().findViewById(R.id.screenPager);
        // Passing page 2 before settling on page 5 leaves the pager with pages it created and then
        // dropped, among them the video page at index 2.
        pager.setCurrentItem(2, false);
        pager.setCurrentItem(5, false);
        AppDriver.idle();
        // the video page, put away without its view, is saved again after the first return
        controller = AppDriver.restore(AppDriver.restore(controller));
        pager = (ViewPager) controller.get().findViewById(R.id.screenPager);
        pager.setCurrentItem(1, false);
        AppDriver.idle();
        // Opening an entry on page 1 after both restores shows the pages still work; the entry's
        // title becomes the action bar title.
        AppDriver.tap(pager, "Lesson 1: the full cross");
        assertEquals("Lesson 1: the full cross", controller.get().getSupportActionBar().getTitle());
    }
}

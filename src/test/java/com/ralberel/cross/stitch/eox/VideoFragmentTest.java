/*
 * Checks the video fragment in two places: as page 2 of the guide pager, where its title and
 * description must appear, and opened from the patterns list, where a video with no description
 * hides that view. Tapping the thumbnail must start YoutubePlayerActivity with the video id in the
 * youtubeID extra, and that activity must load the embed page for the id with autoplay in a
 * WebView and finish on Back.
 */
package com.ralberel.cross.stitch.eox;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralberel.cross.stitch.eox.activities.ScreenActivity;
import com.ralberel.cross.stitch.eox.activities.YoutubePlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A video tab shows its title and description, and its thumbnail opens the player on the
 * video's id.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {

    @Test
    public void showsTheVideoAndPlaysItsId() {
        ScreenActivity guide = AppDriver.openScreen("guide").get();
        ActionBar bar = guide.getSupportActionBar();
        // Selecting the tab and idling makes the pager create that page, so its texts can be
        // found.
        bar.selectTab(bar.getTabAt(2));
        AppDriver.idle();
        View pager = guide.findViewById(R.id.screenPager);
        assertNotNull(AppDriver.find(pager, "How to cross stitch"));
        assertNotNull(AppDriver.find(pager, "A short film for beginners"));

        // this video has no description: the view hides and the video still opens
        ScreenActivity activity = AppDriver.openScreen("patterns").get();
        AppDriver.tap(activity.findViewById(R.id.screenList), "How to cross stitch");
        assertEquals("How to cross stitch", ((TextView) activity.findViewById(R.id.videoTitle)).getText().toString());
        // GONE rather than INVISIBLE, so the empty description takes no space in the layout.
        assertEquals(View.GONE, activity.findViewById(R.id.videoDescription).getVisibility());
        activity.findViewById(R.id.youtubeIcon).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The intent names the player activity explicitly by class.
        assertEquals(YoutubePlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("aqz-KE-bpKQ", intent.getStringExtra("youtubeID"));

        YoutubePlayerActivity player = Robolectric.buildActivity(YoutubePlayerActivity.class, intent).setup().get();
        // The web view is the first child of the content view, so the activity uses it as its
        // whole content.
        WebView web = (WebView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        // The loaded address is the embed page for the same id passed in the extra, with autoplay
        // switched on.
        assertEquals("https://www.youtube.com/embed/aqz-KE-bpKQ?autoplay=1", shadowOf(web).getLastLoadedUrl());
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }
}

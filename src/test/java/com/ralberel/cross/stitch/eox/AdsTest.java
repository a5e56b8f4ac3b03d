package com.ralberel.cross.stitch.eox;

import android.view.View;

import com.ralberel.cross.stitch.eox.activities.ScreenActivity;
import com.ralberel.cross.stitch.eox.analytics.AnalyticsHelper;
import com.ralberel.cross.stitch.eox.utils.DeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The banner area hides when no banner comes; every 3 minutes in front a video ad is asked
 * for, an interstitial follows its failure, and none comes while the screen is paused.
 * The analytics parameters.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static int interstitials() {
        return ShadowLog.getLogsForTag("Interstitial").size();
    }

    private static void wait(int minutes) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(minutes));
    }

    @Test
    public void bannerAndVideoAdsFollowTheScreen() {
        ActivityController<ScreenActivity> controller = AppDriver.openScreen("about");
        assertEquals(View.GONE, controller.get().findViewById(R.id.bannerLayout).getVisibility());
        assertEquals(0, interstitials());

        wait(3);
        assertEquals(1, interstitials());

        // a run queued before the pause shows nothing
        wait(2);
        controller.pause();
        // nothing stays queued that would hold the paused screen
        assertEquals(Duration.ZERO, shadowOf(getMainLooper()).getNextScheduledTaskTime());
        wait(4);
        assertEquals(1, interstitials());

        controller.resume();
        wait(2);
        assertEquals(1, interstitials());
        wait(1);
        assertEquals(2, interstitials());
    }

    @Test
    public void constructParamsGivesTheAppsIdsAndThePlacement() {
        ScreenActivity activity = AppDriver.openScreen("about").get();
        Map<String, String> expected = new HashMap<String, String>();
        expected.put("aff", "eox-affiliate");
        expected.put("pub", "eox-publisher");
        expected.put("app", "eox-app");
        expected.put("placement", "ScreenActivity");
        assertEquals(expected, AnalyticsHelper.constructParams(activity, DeviceUtils.getAdParams(activity)));
    }
}

/*
 * Opens the patterns list screen, taps its Shop row and checks the single button that the tab
 * shows. The checks cover its text, white text, blue background and size of 20, then that a click
 * fires a view intent carrying the tab's address.
 */
package com.ralberel.cross.stitch.eox;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;

import com.ralberel.cross.stitch.eox.activities.ScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A url or html tab shows one button, styled by the tab's ButtonStyle, that opens its address.
 */
@RunWith(RobolectricTestRunner.class)
public class ButtonFragmentTest {

    @Test
    public void theStyledButtonOpensTheAddress() {
        ScreenActivity activity = AppDriver.openScreen("patterns").get();
        AppDriver.tap(activity.findViewById(R.id.screenList), "Shop");
        Button button = (Button) activity.findViewById(R.id.tabButton);
        assertEquals("Shop", button.getText().toString());
        assertEquals(0xffffffff, button.getCurrentTextColor());
        assertEquals(0xff1565c0, ((ColorDrawable) button.getBackground()).getColor());
        assertEquals(20f, button.getTextSize(), 0.01f);

        button.performClick();
        // performClick only records the intent, and getNextStartedActivity reads back the latest
        // one recorded.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://en.wikipedia.org/wiki/Cross-stitch", intent.getDataString());
    }
}

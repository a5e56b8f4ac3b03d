package com.ralberel.cross.stitch.eox;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralberel.cross.stitch.eox.activities.ScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A page shows its contents in order, texts in the device language, else the default text,
 * else the raw key, with their colour, size and font; and its images.
 */
@RunWith(RobolectricTestRunner.class)
public class PageFragmentTest {

    @Test
    public void showsTheContentsInOrder() {
        ScreenActivity activity = AppDriver.openScreen("about").get();
        ViewGroup page = (ViewGroup) activity.findViewById(R.id.pageContainer);
        assertEquals(3, page.getChildCount());
        TextView heading = (TextView) page.getChildAt(0);
        TextView text = (TextView) page.getChildAt(1);
        assertEquals("Cross stitch", heading.getText().toString());
        assertEquals(0xff4e342e, heading.getCurrentTextColor());
        assertEquals(24f, heading.getTextSize(), 0.01f);
        assertNotEquals(text.getTypeface(), heading.getTypeface());
        assertEquals("Patterns, lessons and music for quiet evenings of stitching.", text.getText().toString());
        assertEquals(16f, text.getTextSize(), 0.01f);
        assertEquals(R.mipmap.page_hoop, shadowOf(((ImageView) page.getChildAt(2)).getDrawable()).getCreatedFromResId());
    }

    @Test
    @Config(qualifiers = "fr")
    public void resolvesTextsInTheDeviceLanguage() {
        ScreenActivity activity = AppDriver.openScreen("guide").get();
        assertEquals("Guide du point de croix", activity.getSupportActionBar().getTitle());
        // no French subtitle: the default text
        assertEquals("From the first cross to the finished piece", activity.getSupportActionBar().getSubtitle());
        // the page tab's texts; the last content names no text, so its key is shown
        ViewGroup page = (ViewGroup) activity.findViewById(R.id.pageContainer);
        assertEquals(Arrays.asList("Avant de commencer", "Tendez la toile dans le tambour et trouvez son centre.",
                "Happy stitching!"), AppDriver.texts(page));
        assertEquals(0xfffff3e0, ((android.graphics.drawable.ColorDrawable) ((ViewGroup) page.getParent()).getBackground()).getColor());
    }
}

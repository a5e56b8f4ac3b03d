/*
 * Checks that the gallery screen and the patterns screen's Gallery tab each show exactly their own
 * three images. The two orders differ, so drawing images from the wrong source or sorting them
 * would fail.
 */
package com.ralberel.cross.stitch.eox;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralberel.cross.stitch.eox.activities.ScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A gallery screen or tab shows its own images.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryFragmentTest {

    /**
     * The child count is compared first, so an extra or a missing image fails before the checks by
     * position. Each child must be an ImageView whose drawable was made from the expected resource
     * id.
     */
    private static void assertImages(ViewGroup gallery, int... images) {
        assertEquals(images.length, gallery.getChildCount());
        for (int i = 0; i < images.length; i++) {
            assertEquals(images[i], shadowOf(((ImageView) gallery.getChildAt(i)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void showsTheImagesOfTheScreenOrTab() {
        ScreenActivity screen = AppDriver.openScreen("gallery").get();
        assertImages((ViewGroup) screen.findViewById(R.id.pageContainer),
                R.mipmap.gallery_rose, R.mipmap.gallery_tulip, R.mipmap.gallery_daisy);

        ScreenActivity list = AppDriver.openScreen("patterns").get();
        AppDriver.tap(list.findViewById(R.id.screenList), "Gallery");
        assertImages((ViewGroup) list.findViewById(R.id.pageContainer),
                R.mipmap.gallery_daisy, R.mipmap.gallery_rose, R.mipmap.gallery_tulip);
    }
}

/*
 * Builds a run of ImageViews from the Image rows of either a screen or a tab, whichever the
 * fragment was created for. Each row stores a resource name, which is turned into a mipmap
 * resource id when the view is built. The rows are queried in onCreateView, and a database error
 * leaves the gallery empty.
 */
package com.ralberel.cross.stitch.eox.fragmets;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralberel.cross.stitch.eox.R;
import com.ralberel.cross.stitch.eox.db.factory.HelperFactory;
import com.ralberel.cross.stitch.eox.db.tables.elements.TabItem;
import com.ralberel.cross.stitch.eox.db.tables.items.Image;
import com.ralberel.cross.stitch.eox.db.tables.screens.Screen;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the images of a gallery screen or tab, each named by mipmap.
 */
public class GalleryFragment extends ScreenOrTabFragment {

    public GalleryFragment() {
    }

    @SuppressLint("ValidFragment")
    private GalleryFragment(Screen screen, TabItem tab) {
        super(screen, tab);
    }

    public static GalleryFragment newInstance(Screen screen) {
        return new GalleryFragment(screen, null);
    }

    public static GalleryFragment newInstance(TabItem tab) {
        return new GalleryFragment(null, tab);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_layout, container, false);
        LinearLayout gallery = (LinearLayout) view.findViewById(R.id.pageContainer);
        // Starts as an empty list, so a failed query still leaves something to loop over.
        List<Image> images = new ArrayList<Image>();
        try {
            // A null tab means the fragment was built for a screen; otherwise the tab's images are
            // used and screen is not touched.
            images = (tab == null ? HelperFactory.getHelper().getImageDao().getImagesFromScreen(screen.getId())
                    : HelperFactory.getHelper().getImageDao().getImagesFromTab(tab.getId()));
        } catch (SQLException e) {
            e.printStackTrace();
        }
        for (Image image : images) {
            ImageView imageView = new ImageView(getActivity());
            // adjustViewBounds lets each view take its image's aspect ratio.
            imageView.setAdjustViewBounds(true);
            // Padding is in pixels, so the 8-pixel gap looks smaller on dense screens.
            imageView.setPadding(0, 8, 0, 8);
            // getIdentifier returns 0 for a name with no mipmap resource, and setImageResource(0)
            // then shows no image.
            imageView.setImageResource(getActivity().getResources().getIdentifier(image.getName(), "mipmap", getActivity().getPackageName()));
            gallery.addView(imageView);
        }
        return view;
    }
}

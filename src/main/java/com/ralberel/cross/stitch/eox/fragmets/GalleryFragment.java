package com.ralberel.cross.stitch.eox.fragmets;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
public class GalleryFragment extends Fragment {

    private static final String TAG_SCREEN_ID = "screenId";
    private static final String TAG_TAB_ID = "tabId";

    private Screen screen;
    private TabItem tab;

    public GalleryFragment() {
    }

    @SuppressLint("ValidFragment")
    private GalleryFragment(Screen screen, TabItem tab) {
        this.screen = screen;
        this.tab = tab;
    }

    public static GalleryFragment newInstance(Screen screen) {
        return new GalleryFragment(screen, null);
    }

    public static GalleryFragment newInstance(TabItem tab) {
        return new GalleryFragment(null, tab);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A restored instance has only this id, and reloads its screen or tab by it.
        outState.putInt(tab == null ? TAG_SCREEN_ID : TAG_TAB_ID, tab == null ? screen.getId() : tab.getId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && screen == null && tab == null) {
            try {
                screen = HelperFactory.getHelper().getScreenDao().queryForId(savedInstanceState.getInt(TAG_SCREEN_ID));
                tab = HelperFactory.getHelper().getTabItemDao().queryForId(savedInstanceState.getInt(TAG_TAB_ID));
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_layout, container, false);
        LinearLayout gallery = (LinearLayout) view.findViewById(R.id.pageContainer);
        List<Image> images = new ArrayList<Image>();
        try {
            images = (tab == null ? HelperFactory.getHelper().getImageDao().getImagesFromScreen(screen.getId())
                    : HelperFactory.getHelper().getImageDao().getImagesFromTab(tab.getId()));
        } catch (SQLException e) {
            e.printStackTrace();
        }
        for (Image image : images) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setAdjustViewBounds(true);
            imageView.setPadding(0, 8, 0, 8);
            imageView.setImageResource(getActivity().getResources().getIdentifier(image.getName(), "mipmap", getActivity().getPackageName()));
            gallery.addView(imageView);
        }
        return view;
    }
}

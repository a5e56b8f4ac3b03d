/*
 * Builds a page at run time, adding one new view per stored content row to a vertical container in
 * the order the rows arrive. Rows come from the page contents when a screen is shown and from the
 * tab contents when a tab is shown. An "image" row becomes an ImageView whose resource is found by
 * name. Any other row becomes a TextView, and each of its colour, size and font is applied only
 * when set. After the rows, a tab's own background is applied to the root view.
 */
package com.ralberel.cross.stitch.eox.fragmets;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralberel.cross.stitch.eox.R;
import com.ralberel.cross.stitch.eox.db.factory.HelperFactory;
import com.ralberel.cross.stitch.eox.db.tables.elements.Content;
import com.ralberel.cross.stitch.eox.db.tables.elements.TabItem;
import com.ralberel.cross.stitch.eox.db.tables.screens.Screen;
import com.ralberel.cross.stitch.eox.interfaces.FragmentListener;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows a page screen's or page tab's contents in order: texts in their colour, size and font,
 * and images named by mipmap.
 */
public class PageFragment extends ScreenOrTabFragment {

    public PageFragment() {
    }

    @SuppressLint("ValidFragment")
    private PageFragment(Screen screen, TabItem tab) {
        super(screen, tab);
    }

    public static PageFragment newInstance(Screen screen, FragmentListener listener) {
        return new PageFragment(screen, null);
    }

    public static PageFragment newInstance(TabItem tab, FragmentListener listener) {
        return new PageFragment(null, tab);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_layout, container, false);
        LinearLayout page = (LinearLayout) view.findViewById(R.id.pageContainer);
        List<? extends Content> contents = new ArrayList<Content>();
        try {
            // If the query throws, contents stays the empty list, so only the layout and any tab
            // background show.
            contents = (tab == null ? HelperFactory.getHelper().getPageContentDao().getPageContents(screen.getId())
                    : HelperFactory.getHelper().getTabContentsDao().getTabItemContents(tab.getId()));
        } catch (SQLException e) {
            e.printStackTrace();
        }
        for (Content content : contents) {
            // Only the exact string "image" makes an image, and every other type is laid out as
            // text.
            if (content.getType().equals("image")) {
                ImageView image = new ImageView(getActivity());
                image.setAdjustViewBounds(true);
                // For an image, the value's text is a mipmap resource name, not a path or an
                // address.
                image.setImageResource(getMipmapID(content.getValue().getText()));
                page.addView(image);
            } else {
                TextView text = new TextView(getActivity());
                text.setText(content.getValue().getText());
                if (!TextUtils.isEmpty(content.getColor())) {
                    // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB". An empty or
                    // null colour keeps the default.
                    text.setTextColor(Color.parseColor(content.getColor()));
                }
                // A size of zero or less keeps the default. A positive size is taken in scaled
                // pixels, so 18 gives 18sp.
                if (content.getSize() > 0) {
                    text.setTextSize(content.getSize());
                }
                if (!TextUtils.isEmpty(content.getFont())) {
                    // The font is a file path inside the app's assets, and it is loaded again for
                    // each text row.
                    text.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), content.getFont()));
                }
                page.addView(text);
            }
        }
        // A tab's background, as VideoFragment applies it; a screen's is set by its activity.
        if (tab != null && !TextUtils.isEmpty(tab.getTypeBg()) && !TextUtils.isEmpty(tab.getValueBg())) {
            // Both the background type and the value must be non-empty. A type other than "image"
            // or "color" leaves the background unchanged.
            if (tab.getTypeBg().equals("image")) {
                view.setBackgroundResource(getMipmapID(tab.getValueBg()));
            } else if (tab.getTypeBg().equals("color")) {
                view.setBackgroundColor(Color.parseColor(tab.getValueBg()));
            }
        }
        return view;
    }

    private int getMipmapID(String name) {
        // getIdentifier takes the bare resource name, such as gallery_rose for
        // R.mipmap.gallery_rose, and returns 0 when this package has no mipmap of that name.
        return getActivity().getResources().getIdentifier(name, "mipmap", getActivity().getPackageName());
    }
}

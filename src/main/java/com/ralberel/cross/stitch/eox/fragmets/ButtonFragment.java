/*
 * Draws a single button from a TabItem: the label comes from the tab's name text, the look from
 * the ButtonStyle row named by the tab's style key, and the click action from the tab's type and
 * value. The style is read in onCreateView, and each attribute is applied only when set, so absent
 * ones keep the layout's defaults. The tab comes in through newInstance and the base class's
 * field, not through fragment arguments.
 */
package com.ralberel.cross.stitch.eox.fragmets;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ralberel.cross.stitch.eox.R;
import com.ralberel.cross.stitch.eox.activities.MediaPlayerActivity;
import com.ralberel.cross.stitch.eox.db.factory.HelperFactory;
import com.ralberel.cross.stitch.eox.db.tables.elements.TabItem;
import com.ralberel.cross.stitch.eox.db.tables.options.ButtonStyle;

import java.sql.SQLException;

/**
 * One button for a url, html or audio tab, styled by the tab's ButtonStyle. url and html open
 * the tab's address; audio opens the player on the sound whose id is the tab's value.
 */
public class ButtonFragment extends ScreenOrTabFragment {

    /**
     * The framework calls this public no-argument constructor when it recreates the fragment.
     */
    public ButtonFragment() {
    }

    /**
     * Private, so callers go through newInstance; the lint check is suppressed because a fragment
     * constructor takes an argument here.
     */
    @SuppressLint("ValidFragment")
    private ButtonFragment(TabItem tab) {
        super(null, tab);
    }

    public static ButtonFragment newInstance(TabItem tab) {
        return new ButtonFragment(tab);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.button_layout, container, false);
        Button button = (Button) view.findViewById(R.id.tabButton);
        button.setText(tab.getName().getText());
        try {
            // When no style comes back, the button keeps its layout look; a database error is
            // printed and has the same result.
            ButtonStyle style = HelperFactory.getHelper().getButtonStyleDao().getButtonStyle(tab.getStyle());
            if (style != null) {
                if (!TextUtils.isEmpty(style.getColor())) {
                    button.setTextColor(Color.parseColor(style.getColor()));
                }
                if (!TextUtils.isEmpty(style.getBackground())) {
                    button.setBackgroundColor(Color.parseColor(style.getBackground()));
                }
                if (style.getSize() > 0) {
                    button.setTextSize(style.getSize());
                }
                if (!TextUtils.isEmpty(style.getFont())) {
                    // The typeface is loaded from the app's assets each time the view is created.
                    button.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), style.getFont()));
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Any type other than "audio" (url and html alike) opens the value, parsed as a
                // Uri, with ACTION_VIEW, and the system picks the app that handles it.
                if (tab.getType().equals("audio")) {
                    intent = new Intent(getActivity(), MediaPlayerActivity.class);
                    // For audio, the value is a sound id, not an address; MediaPlayerActivity
                    // loads every sound and initialises the player on it.
                    intent.putExtra(MediaPlayerActivity.SOUND_ID, tab.getValue());
                } else {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(tab.getValue()));
                }
                startActivity(intent);
            }
        });
        return view;
    }
}

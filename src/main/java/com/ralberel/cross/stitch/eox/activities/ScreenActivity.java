/*
 * Shows one screen, chosen by an id passed in the launching Intent, and swaps in fragments for
 * other screens and tabs as the user navigates. Each screen or tab is looked up by id, first as a
 * screen and then as a tab item. The ids shown so far are kept in ids, which acts as a back stack:
 * changeFragment pushes or pops it, and back and up pop it until one entry is left. Each swap also
 * sets the action bar's title and subtitle and, for screens, the background. A banner is loaded
 * once, and a handler tries a video ad every three minutes while the activity is resumed, showing
 * an interstitial when the video ad fails to load.
 */
package com.ralberel.cross.stitch.eox.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.ralberel.cross.stitch.eox.R;
import com.ralberel.cross.stitch.eox.db.factory.HelperFactory;
import com.ralberel.cross.stitch.eox.db.tables.elements.TabItem;
import com.ralberel.cross.stitch.eox.db.tables.screens.Screen;
import com.ralberel.cross.stitch.eox.fragmets.ButtonFragment;
import com.ralberel.cross.stitch.eox.fragmets.GalleryFragment;
import com.ralberel.cross.stitch.eox.fragmets.ListFragment;
import com.ralberel.cross.stitch.eox.fragmets.PageFragment;
import com.ralberel.cross.stitch.eox.fragmets.PagerFragment;
import com.ralberel.cross.stitch.eox.fragmets.RssFragment;
import com.ralberel.cross.stitch.eox.fragmets.VideoFragment;
import com.ralberel.cross.stitch.eox.interfaces.FragmentListener;
import com.ralberel.cross.stitch.eox.utils.DeviceUtils;
import com.inappertising.ads.banners.widget.BannerView;
import com.inappertising.ads.interstitial.ads.Interstitial;
import com.inappertising.ads.video.ads.VideoAds;

import java.util.ArrayList;
import java.util.List;

public class ScreenActivity extends ActionBarActivity implements FragmentListener, VideoAds.VideoListener {

    /**
     * Extra key for the starting screen's id in the launching Intent; a missing or empty value
     * leaves the activity with no screen fragment, though the banner and ad timer still start.
     */
    private static String SCREEN_ID = "id_screen";
    private static final String TAG_IDS = "ids";
    private static final String TAG_TITLE = "title";
    private static final String TAG_SUBTITLE = "subtitle";

    /**
     * Starting screen loaded in onCreate; it stays null if the id is empty, is not found, or the
     * query throws.
     */
    private Screen screen = null;

    /**
     * Navigation stack of shown screen or tab ids, oldest first. Index 0 is the starting screen's
     * id, which changeFragment compares against so it can reuse screen instead of querying again,
     * and the stack's size decides whether back pops or finishes.
     */
    private List<String> ids = new ArrayList<String>();

    private LinearLayout layout;

    private BannerView bannerView;

    /**
     * Set by onPause so a run already executing returns without showing an ad; onResume restarts
     * the timer only when this is set, so the first resume after onCreate keeps the chain that
     * onCreate posted.
     */
    private boolean stop;
    /**
     * Runs mRunnable 3 * 60 * 1000 = 180000 ms after onCreate or a resume, and the runnable posts
     * itself again, so there is at most one pending post at a time.
     */
    private Handler mHandler;
    private Runnable mRunnable;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_layout);


        String screenID = "";

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Extras are null when the activity is started without any; screenID then stays empty and
        // the lookup below is skipped.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            screenID = bundle.getString(SCREEN_ID);
        }

        if (!TextUtils.isEmpty(screenID)) {
            try {
                // Any failure in this block, such as a query error or an unparsable background
                // color in setBackground, is printed and the activity carries on with whatever was
                // already set up.
                screen = HelperFactory.getHelper().getScreenDao().getScreen(screenID);

                if (screen != null) {
                    ids.add(screenID);

                    // After recreation the fragment manager has restored the shown fragment, and
                    // the ids and the bar's texts come back from the saved state.
                    if (savedInstanceState == null) {
                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.add(R.id.screenPageFrameLayout, getScreenFragment(screen));
                        fragmentTransaction.commit();
                    } else {
                        // This replaces the list holding the id just added above, so the restored
                        // stack, including ids pushed by later navigation, is used exactly as it
                        // was saved.
                        ids = savedInstanceState.getStringArrayList(TAG_IDS);
                        getSupportActionBar().setTitle(savedInstanceState.getCharSequence(TAG_TITLE));
                        getSupportActionBar().setSubtitle(savedInstanceState.getCharSequence(TAG_SUBTITLE));
                    }

                    // layout is assigned only once a screen has loaded, and setBackground needs
                    // it, which is why both run inside this check.
                    layout = (LinearLayout) findViewById(R.id.screenLayout);
                    setBackground(screen);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        initBanner();


        //Create a new Handler
        mHandler = new Handler();

        //Define the code block to be executed
        mRunnable = new Runnable() {
            @Override
            public void run() {

                // onPause drops a queued run, and stop is checked first, so no ad is shown and
                // nothing is posted again while paused.
                if (!stop) {
                    showVideoAds();

                    // Repeat this the same runnable code block again in 3 minutes
                    mHandler.postDelayed(mRunnable, 3 * 60 * 1000L);

                }
            }
        };

//Start the initial runnable task by posting through the handler
        mHandler.postDelayed(mRunnable, 3 * 60 * 1000L);


    }

    /**
     * Starts the video ad service with the device's ad params, registers this activity for its
     * callbacks, then asks it to show; a failed load is answered in onAdLoadFailed. The listener
     * is set again on every call, once per timer tick.
     */
    public void showVideoAds() {

        VideoAds.get().onStart(DeviceUtils.getAdParams(this), this);
        VideoAds.get().setListener(this);
        VideoAds.get().show();

    }

    @Override
    public void onResume() {
        super.onResume();
        if (stop) {
            stop = false;
            // Drop a still pending run so only one repeating chain exists
            mHandler.removeCallbacks(mRunnable);
            //Start the initial runnable task by posting through the handler
            mHandler.postDelayed(mRunnable, 3 * 60 * 1000L);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //Stop repeating the runnable after pauses the activity
        stop = true;
        // The queued run would hold the activity; onResume posts it again.
        mHandler.removeCallbacks(mRunnable);

    }

    /**
     * ids is copied into a new ArrayList because putStringArrayList takes that type. Title and
     * subtitle are saved because onCreate does not rebuild the fragment after recreation, so
     * getScreenFragment, which sets them, does not run again.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList(TAG_IDS, new ArrayList<String>(ids));
        outState.putCharSequence(TAG_TITLE, getSupportActionBar().getTitle());
        outState.putCharSequence(TAG_SUBTITLE, getSupportActionBar().getSubtitle());
    }

    /**
     * Requests a banner with the same ad params as the other ads; the bannerLayout container is
     * shown when a banner loads and set to GONE when loading fails.
     */
    private void initBanner() {
        bannerView = (BannerView) findViewById(R.id.banner);
        bannerView.loadAd(DeviceUtils.getAdParams(this));
        bannerView.setListener(new BannerView.Listener() {
            @Override
            public void onAdLoaded() {
                findViewById(R.id.bannerLayout).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoadFailed() {
                findViewById(R.id.bannerLayout).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Picks the root background from typeBg and valueBg. "image" resolves valueBg as a mipmap name
     * and "color" parses it as a color string such as "#ff0000"; any other or empty type, or an
     * empty value, goes to setDefaultBackground. Color.parseColor throws IllegalArgumentException
     * on an unparsable value, and both callers catch that in their try blocks.
     */
    private void setBackground(Screen screen) {
        if (!TextUtils.isEmpty(screen.getTypeBg())) {
            if (screen.getTypeBg().equals("image")) {
                if (!TextUtils.isEmpty(screen.getValueBg())) {
                    // getIdentifier returns 0 for an unknown name, and setBackgroundResource(0)
                    // removes the background instead of failing.
                    layout.setBackgroundResource(getBackgroundID(screen.getValueBg()));
                } else {
                    setDefaultBackground(layout, screen);
                }
            } else if (screen.getTypeBg().equals("color")) {
                if (!TextUtils.isEmpty(screen.getValueBg())) {
                    layout.setBackgroundColor(Color.parseColor(screen.getValueBg()));
                } else {
                    setDefaultBackground(layout, screen);
                }
            } else {
                setDefaultBackground(layout, screen);
            }
        } else {
            setDefaultBackground(layout, screen);
        }
    }

    /**
     * List screens get white, and every other type, including an unknown one, gets the other fixed
     * color; getType is dereferenced, so a null type throws NullPointerException.
     */
    private void setDefaultBackground(LinearLayout layout, Screen screen) {
        if (screen.getType().equals("list")) {
            layout.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            layout.setBackgroundColor(Color.parseColor("#20bba6"));
        }
    }

    /**
     * With more than one id stacked, back pops to the previous entry through changeFragment with
     * an empty id, which makes it show the new top id; with a single id the default handling
     * finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (ids.size() > 1) {
            changeFragment("", false, "", "");
        } else {
            super.onBackPressed();
        }
    }

    private int getBackgroundID(String name) {
        return getResources().getIdentifier(name, "mipmap", getPackageName());
    }

    /**
     * Maps the screen type to its fragment and, as a side effect, sets the bar's title and
     * subtitle. Navigation mode is reset to standard first so a mode set for an earlier screen
     * does not carry over. viewPager gets only the screen id, while the other types get the Screen
     * itself. An unknown type, or any exception such as a null title or description, falls back to
     * an empty Fragment with the activity's own title and no subtitle.
     */
    public Fragment getScreenFragment(Screen screen) {

        getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);

        Fragment fragment = null;

        try {
            if (screen.getType().equals("viewPager")) {
                setActionBarTitle(screen.getTitle().getText());
                setActionBarSubTitle(screen.getDescription().getText());
                fragment = PagerFragment.newInstance(screen.getId(), this);
            } else if (screen.getType().equals("list")) {
                setActionBarTitle(screen.getTitle().getText());
                setActionBarSubTitle(screen.getDescription().getText());
                fragment = ListFragment.newInstance(screen, this);
            } else if (screen.getType().equals("page")) {
                setActionBarTitle(screen.getTitle().getText());
                setActionBarSubTitle(screen.getDescription().getText());
                fragment = PageFragment.newInstance(screen, this);
            } else if (screen.getType().equals("gallery")) {
                setActionBarTitle(screen.getTitle().getText());
                setActionBarSubTitle(screen.getDescription().getText());
                fragment = GalleryFragment.newInstance(screen);
            } else {
                setActionBarTitle(getTitle().toString());
                setActionBarSubTitle("");
                fragment = new Fragment();
            }
        } catch (Exception e) {
            e.printStackTrace();
            setActionBarTitle(getTitle().toString());
            setActionBarSubTitle("");
            fragment = new Fragment();
        }
        return fragment;
    }

    /**
     * Pushes id when isNew, otherwise pops the top entry, and an empty id then means show the new
     * top. Example: with ids [A, B, C], back gives [A, B] and id B, which is not ids[0], so B is
     * queried; a second back gives [A] and reuses screen. The id is tried as a screen, then as a
     * tab item, and only then are type and value used. On a pop both are empty, so an id that was
     * neither a screen nor a tab comes back as an empty Fragment.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public void changeFragment(String id, boolean isNew, String type, String value) {
        if (isNew) {
            ids.add(id);
        } else {
            ids.remove(ids.size() - 1);
            if (TextUtils.isEmpty(id)) {
                id = ids.get(ids.size() - 1);
            }
        }

        try {

            Screen screenTmp = null;

            if (id.equals(ids.get(0))) {
                screenTmp = screen;
            } else {
                screenTmp = HelperFactory.getHelper().getScreenDao().getScreen(id);
            }

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

            if (screenTmp != null) {
                fragmentTransaction.replace(R.id.screenPageFrameLayout, getScreenFragment(screenTmp));
                // Only screens change the background; tab items and typed fragments keep the one
                // already set.
                setBackground(screenTmp);

            } else {

                TabItem tabItem = HelperFactory.getHelper().getTabItemDao().getTab(id);

                if (tabItem != null) {
                    fragmentTransaction.replace(R.id.screenPageFrameLayout, getTabFragment(tabItem));
                } else {
                    fragmentTransaction.replace(R.id.screenPageFrameLayout, getFragmentByType(type, value));
                }

            }


            fragmentTransaction.commit();


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Tab counterpart of getScreenFragment: the title comes from the tab's name and the subtitle
     * is always cleared. url, html and audio all use ButtonFragment. A "list" tab is not matched
     * here, so like any unknown type or failure it gets an empty Fragment.
     */
    private Fragment getTabFragment(TabItem tab) {

        Fragment fragment = null;
        try {
            if (tab.getType().equals("video")) {
                setActionBarTitle(tab.getName().getText());
                setActionBarSubTitle("");
                fragment = VideoFragment.newInstance(tab);
            } else if (tab.getType().equals("gallery")) {
                setActionBarTitle(tab.getName().getText());
                setActionBarSubTitle("");
                fragment = GalleryFragment.newInstance(tab);
            } else if (tab.getType().equals("rss")) {
                setActionBarTitle(tab.getName().getText());
                setActionBarSubTitle("");
                fragment = RssFragment.newInstance(tab);
            } else if (tab.getType().equals("url")) {
                setActionBarTitle(tab.getName().getText());
                setActionBarSubTitle("");
                fragment = ButtonFragment.newInstance(tab);
            } else if (tab.getType().equals("html")) {
                setActionBarTitle(tab.getName().getText());
                setActionBarSubTitle("");
                fragment = ButtonFragment.newInstance(tab);
            } else if (tab.getType().equals("audio")) {
                setActionBarTitle(tab.getName().getText());
                setActionBarSubTitle("");
                fragment = ButtonFragment.newInstance(tab);
            } else if (tab.getType().equals("page")) {
                setActionBarTitle(tab.getName().getText());
                setActionBarSubTitle("");
                fragment = PageFragment.newInstance(tab, this);
            } else {
                setActionBarTitle(getTitle().toString());
                setActionBarSubTitle("");
                fragment = new Fragment();
            }

        } catch (Exception e) {
            e.printStackTrace();
            setActionBarTitle(getTitle().toString());
            setActionBarSubTitle("");
            fragment = new Fragment();
        }


        return fragment;
    }

    /**
     * A null or empty title falls back to the activity's own title.
     */
    private void setActionBarTitle(String title) {

        if (TextUtils.isEmpty(title)) {
            getSupportActionBar().setTitle(getTitle());
        } else {
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * A null or empty subtitle is set as an empty string.
     */
    private void setActionBarSubTitle(String subtitle) {
        if (TextUtils.isEmpty(subtitle)) {
            getSupportActionBar().setSubtitle("");
        } else {
            getSupportActionBar().setSubtitle(subtitle);
        }
    }

    /**
     * Only "rss" is recognised, building an RssFragment from value; any other type gives an empty
     * Fragment, and a null type would throw.
     */
    private Fragment getFragmentByType(String type, String value) {
        Fragment fragment = new Fragment();
        if (type.equals("rss")) {
            fragment = RssFragment.newInstance(value);
        }
        return fragment;
    }

    /**
     * Every menu item acts as back, including the home/up button enabled in onCreate, so up pops
     * one level before it leaves the activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }

    /**
     * Ready and loaded callbacks need no action here; only a failed load is handled.
     */
    @Override
    public void onAdReady(VideoAds videoAds) {

    }

    @Override
    public void onAdReadyFailed(VideoAds videoAds) {

    }

    @Override
    public void onAdLoaded(VideoAds videoAds) {

    }

    /**
     * When a video ad cannot load, an interstitial built from the same ad params is shown in its
     * place.
     */
    @Override
    public void onAdLoadFailed(VideoAds videoAds) {
        Interstitial ad = new Interstitial(this, DeviceUtils.getAdParams(this));
        ad.showAd();
    }


}

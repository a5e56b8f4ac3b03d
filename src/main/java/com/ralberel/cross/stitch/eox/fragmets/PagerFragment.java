/*
 * Shows one screen's tabs as swipeable pages and mirrors them as action bar tabs, keeping the two
 * selections in step. onCreateView loads the screen's TabItem list from the database by screenID
 * and hands it, with the child fragment manager and the listener, to ScreenTabAdapter. It then
 * builds one action bar tab per item in the same order, so a tab's position equals its page index.
 * Swiping a page selects the matching tab through onPageSelected, and tapping a tab moves the
 * pager through onTabSelected. The screen id survives recreation through the saved state bundle.
 */
package com.ralberel.cross.stitch.eox.fragmets;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralberel.cross.stitch.eox.R;
import com.ralberel.cross.stitch.eox.adapters.ScreenTabAdapter;
import com.ralberel.cross.stitch.eox.db.factory.HelperFactory;
import com.ralberel.cross.stitch.eox.db.tables.elements.TabItem;
import com.ralberel.cross.stitch.eox.interfaces.FragmentListener;

import java.sql.SQLException;
import java.util.List;

public class PagerFragment extends Fragment implements ViewPager.OnPageChangeListener, ActionBar.TabListener {

    /**
     * Bundle key under which screenID is saved and restored.
     */
    private static final String TAG_TAB_ID = "tabId";

    private ViewPager pager;
    private ActionBar actionBar;
    /**
     * Id of the screen whose tabs are shown; 0 unless set by the constructor or restored from
     * saved state.
     */
    private int screenID = 0;
    /**
     * Passed through to ScreenTabAdapter for the pages it creates; only the two-argument
     * constructor sets it.
     */
    private FragmentListener listener;

    /**
     * No-argument constructor for framework recreation; screenID then comes from the saved bundle
     * in onCreateView.
     */
    public PagerFragment() {

    }

    @SuppressLint("ValidFragment")
    public PagerFragment(int screenID, FragmentListener listener) {
        this.screenID = screenID;
        this.listener = listener;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(TAG_TAB_ID, this.screenID);
    }

    public static PagerFragment newInstance(int screenID, FragmentListener listener) {
        return new PagerFragment(screenID, listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the fields, including listener, across configuration
        // changes.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved id overrides the constructor value; with no saved state the field keeps what the
        // constructor set.
        if (savedInstanceState != null) {
            this.screenID = savedInstanceState.getInt(TAG_TAB_ID);
        }
        View view = inflater.inflate(R.layout.screen_layout_pager, null);
        pager = (ViewPager) view.findViewById(R.id.screenPager);
        try {
            // The order of this list decides both the page order and the action bar tab order.
            List<TabItem> tabs = HelperFactory.getHelper().getTabItemDao().getTabsFromScreen(this.screenID);
            pager.setAdapter(new ScreenTabAdapter(getChildFragmentManager(), tabs, this.listener));
            pager.setOnPageChangeListener(this);
            actionBar = ((ActionBarActivity) getActivity()).getSupportActionBar();
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
            actionBar.setDisplayShowTitleEnabled(true);
            // Clears any tabs already on the action bar, so the new ones start at position 0 and
            // line up with page indexes.
            actionBar.removeAllTabs();
            for (TabItem tab : tabs) {
                ActionBar.Tab actionTab = actionBar.newTab().setText(tab.getName().getText()).setTabListener(this);
                actionBar.addTab(actionTab);
            }
        } catch (SQLException e) {
            // On a database error the view is returned without an adapter or tabs.
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Page index maps directly to tab position because both were built from the same list; for
        // example, swiping to page 2 selects the third tab.
        actionBar.setSelectedNavigationItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        // Reverse direction: a tapped tab at position 1 moves the pager to page 1.
        pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
    }
}

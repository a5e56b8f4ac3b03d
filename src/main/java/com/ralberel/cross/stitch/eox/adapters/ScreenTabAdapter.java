/*
 * Supplies one pager page per TabItem, and FragmentPagerAdapter builds the fragment for each tab
 * type on demand. The tab list and FragmentListener are fixed at construction, and the listener is
 * passed only to page and list fragments.
 */
package com.ralberel.cross.stitch.eox.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralberel.cross.stitch.eox.db.tables.elements.TabItem;
import com.ralberel.cross.stitch.eox.fragmets.ButtonFragment;
import com.ralberel.cross.stitch.eox.fragmets.GalleryFragment;
import com.ralberel.cross.stitch.eox.fragmets.ListFragment;
import com.ralberel.cross.stitch.eox.fragmets.PageFragment;
import com.ralberel.cross.stitch.eox.fragmets.RssFragment;
import com.ralberel.cross.stitch.eox.fragmets.VideoFragment;
import com.ralberel.cross.stitch.eox.interfaces.FragmentListener;

import java.util.List;

public class ScreenTabAdapter extends FragmentPagerAdapter {

    private final List<TabItem> tabs;
    private final FragmentListener listener;

    public ScreenTabAdapter(FragmentManager fragmentManager, List<TabItem> tabs, FragmentListener listener) {
        super(fragmentManager);
        this.tabs = tabs;
        this.listener = listener;
    }


    /**
     * video, gallery, rss and page get their own fragments, url, audio and html share
     * ButtonFragment, and list gets ListFragment; any other type keeps the empty Fragment.
     * FragmentPagerAdapter calls this only when it has no fragment stored for the position, so
     * pages already built do not reflect later changes to the tabs.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new Fragment();

        if (tabs.get(position).getType().equals("video")) {
            fragment = VideoFragment.newInstance(tabs.get(position));
        } else if (tabs.get(position).getType().equals("gallery")) {
            fragment = GalleryFragment.newInstance(tabs.get(position));
        } else if (tabs.get(position).getType().equals("rss")) {
            fragment = RssFragment.newInstance(tabs.get(position));
        } else if (tabs.get(position).getType().equals("page")) {
            fragment = PageFragment.newInstance(tabs.get(position), listener);
        }  else if (tabs.get(position).getType().equals("url")) {
            fragment = ButtonFragment.newInstance(tabs.get(position));
        } else  if (tabs.get(position).getType().equals("audio")) {
            fragment = ButtonFragment.newInstance(tabs.get(position));
        } else  if (tabs.get(position).getType().equals("html")) {
            fragment = ButtonFragment.newInstance(tabs.get(position));
        } else  if (tabs.get(position).getType().equals("list")) {
            fragment = ListFragment.newInstance(tabs.get(position), listener);
        }
        return fragment;
    }


    /**
     * The page count is the tab count, so an empty list gives an empty pager.
     */
    @Override
    public int getCount() {
        return tabs.size();
    }
}

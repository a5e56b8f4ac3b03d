/*
 * Shows an RSS feed in a pull-to-refresh list and opens a tapped entry's link through an
 * ACTION_VIEW intent. The feed address comes either from a TabItem's value or from a plain url.
 * parseFeed starts an RssAsyncTask with that address and passes this fragment as the IAsyncTask
 * callback. Results arrive through the callback methods: onLoadFinished fills the adapter and
 * onConnectionInternet shows the retry message. Three views take turns on screen: the progress bar
 * while loading, the refresh layout with the list once loaded, and the message when offline or
 * when loading fails.
 */
package com.ralberel.cross.stitch.eox.fragmets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralberel.cross.stitch.eox.R;
import com.ralberel.cross.stitch.eox.adapters.RssListAdapter;
import com.ralberel.cross.stitch.eox.db.factory.HelperFactory;
import com.ralberel.cross.stitch.eox.db.tables.elements.TabItem;
import com.ralberel.cross.stitch.eox.interfaces.IAsyncTask;
import com.ralberel.cross.stitch.eox.models.rss.RSSEntry;
import com.ralberel.cross.stitch.eox.utils.RSSParser;
import com.ralberel.cross.stitch.eox.utils.RssAsyncTask;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class RssFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, IAsyncTask {

    /**
     * Bundle keys for the tab id and the url; onSaveInstanceState writes them and onCreate reads
     * them back.
     */
    private static final String TAG_TAB_ID = "tabId";
    private static final String TAG_URL = "url";

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ListView listView;
    private ProgressBar progress;
    private TextView message;
    private RssListAdapter arrayAdapter;
    /**
     * Static, so one parser is shared by every instance and replaced on each newInstance call.
     */
    private static RSSParser parser;
    private List<RSSEntry> result;
    /**
     * Source of the feed when set; parseFeed copies its value into url.
     */
    private TabItem tab;
    /**
     * Feed address for URL-based instances; for tab-based ones parseFeed overwrites it from the
     * tab on every load.
     */
    private String url;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Tab-based instances save the tab's id, URL-based ones the url.
        if (tab != null) {
            outState.putString(TAG_TAB_ID, tab.getIdTabItem());
        }
        outState.putString(TAG_URL, url);
    }

    /**
     * No-argument constructor for framework recreation; tab and url are restored in onCreate.
     */
    public RssFragment() {
        result = new ArrayList<>();
    }

    @SuppressLint("ValidFragment")
    public RssFragment(TabItem tab) {
        this.tab = tab;
        result = new ArrayList<>();
    }

    @SuppressLint("ValidFragment")
    public RssFragment(String url) {
        this.url = url;
        result = new ArrayList<>();
    }

    /**
     * An exception from creating the parser is printed, and the fragment is still returned.
     */
    public static RssFragment newInstance(TabItem tab) {
        RssFragment rssFragment = new RssFragment(tab);
        try {
            parser = new RSSParser();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rssFragment;
    }

    public static RssFragment newInstance(String url) {
        RssFragment rssFragment = new RssFragment(url);
        try {
            parser = new RSSParser();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rssFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation a tab-based instance reloads its TabItem from the database by the saved
        // id, here so that a restored page without a view keeps it; a URL-based one takes its url.
        if (savedInstanceState != null && tab == null) {
            String tabID = savedInstanceState.getString(TAG_TAB_ID);
            try {
                tab = HelperFactory.getHelper().getTabItemDao().getTab(tabID);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            url = savedInstanceState.getString(TAG_URL, url);
        }
        // URL-based instances are retained across configuration changes to keep url.
        if (tab == null) {
            setRetainInstance(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.rss_refresh_layout, null);
        message = (TextView) view.findViewById(R.id.Message);
        // Tapping the message retries only when a network is now available; otherwise the tap does
        // nothing and the message stays.
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isOnline(getActivity())) {
                    message.setVisibility(View.GONE);
                    // Hides the list and shows the progress bar until onLoadFinished swaps them
                    // back.
                    progress.setVisibility(View.VISIBLE);
                    mSwipeRefreshLayout.setVisibility(View.GONE);
                    try {
                        parseFeed();
                    } catch (Exception e) {
                        Log.e("RSSimple", "Exception: " + e.getMessage());
                    }
                }
            }
        });
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorScheme(R.color.blue, R.color.green, R.color.yellow, R.color.red);

        progress = (ProgressBar) view.findViewById(R.id.progressBar);
        listView = (ListView) view.findViewById(android.R.id.list);
        listView.setTextFilterEnabled(true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each row's item is an RSSEntry, so its link is handed to whatever app handles
                // ACTION_VIEW for that address.
                RSSEntry ent = (RSSEntry) parent.getItemAtPosition(position);
                String item_url = ent.getLink();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(item_url));
                startActivity(i);
            }
        });
        // Starts empty; onLoadFinished replaces its list when the feed arrives.
        arrayAdapter = new RssListAdapter(new ArrayList<RSSEntry>(), getActivity());
        listView.setAdapter(arrayAdapter);
        // Loads only when online. Offline, the message is shown and both the list and the progress
        // bar are hidden, so nothing is fetched until the message is tapped.
        if (!isOnline(getActivity())) {
            mSwipeRefreshLayout.setVisibility(View.GONE);
            message.setVisibility(View.VISIBLE);
            view.findViewById(R.id.progressBar).setVisibility(View.GONE);
        } else {
            try {
                parseFeed();
            } catch (Exception e) {
                Log.e("RSSimple", "Exception: " + e.getMessage());
            }
        }
        // Only tab-based instances set a background. "image" looks up a mipmap by name, and
        // "color" parses a string such as "#FF0000". Other types, or an empty value, leave the
        // layout's own background.
        if (tab != null && !TextUtils.isEmpty(tab.getTypeBg())) {
            if (tab.getTypeBg().equals("image")) {
                if (!TextUtils.isEmpty(tab.getValueBg())) {
                    view.setBackgroundResource(getBackgroundID(tab.getValueBg()));
                }
            } else if (tab.getTypeBg().equals("color")) {
                if (!TextUtils.isEmpty(tab.getValueBg())) {
                    view.setBackgroundColor(Color.parseColor(tab.getValueBg()));
                }
            }
        }
        return view;
    }

    private int getBackgroundID(String name) {
        // Returns 0 when no mipmap of that name exists in the app package.
        return getActivity().getResources().getIdentifier(name, "mipmap", getActivity().getPackageName());
    }

    private void parseFeed() throws Exception {
        // The tab's value takes precedence over any stored url, so a tab-based instance loads its
        // tab's address on every call.
        if (tab != null) {
            url = tab.getValue();
        }
        // The task gets this fragment as its callback target and the activity as context.
        RssAsyncTask rssAsyncTask = new RssAsyncTask(url, this, getActivity());
        try {
            rssAsyncTask.execute();
        } catch (Exception e) {
            System.out.println();
        }
    }

    @Override
    public void onRefresh() {
        // Refreshing is switched on and then off within this same call, so the pull spinner clears
        // at once and the progress bar shows the load instead.
        mSwipeRefreshLayout.setRefreshing(true);
        if (isOnline(getActivity())) {
            mSwipeRefreshLayout.setVisibility(View.GONE);
            message.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
            try {
                parseFeed();
            } catch (Exception e) {
                Log.e("RSSimple", "Exception: " + e.getMessage());
            }
        } else {
            mSwipeRefreshLayout.setVisibility(View.GONE);
            message.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
        }
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onConnectionInternet() {
        // The feed could not be loaded: shows the message, whose tap retries.
        mSwipeRefreshLayout.setVisibility(View.GONE);
        message.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
    }

    @Override
    public void onLoadFinished(List<RSSEntry> rssEntryList) {
        // Swaps in the new entries, then shows the list and hides the progress bar, reversing what
        // starting a load did.
        arrayAdapter.setRessList(rssEntryList);
        arrayAdapter.notifyDataSetChanged();
        progress.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
    }

    private boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // True while connected or connecting; false when there is no active network.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}

/*
 * Shows one row per item in a vertical RecyclerView, taking the rows from the database when it
 * shows a whole screen and from the tab itself when it shows a list tab. The inherited screen and
 * tab fields decide the source. The constructor fills them, or the parent's onCreate does after a
 * restore. This class adds only the listener that opens a tapped row, which the adapter calls back
 * through onItemClick.
 */
package com.ralberel.cross.stitch.eox.fragmets;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralberel.cross.stitch.eox.R;
import com.ralberel.cross.stitch.eox.adapters.ScreenListAdaper;
import com.ralberel.cross.stitch.eox.db.factory.HelperFactory;
import com.ralberel.cross.stitch.eox.db.tables.elements.TabItem;
import com.ralberel.cross.stitch.eox.db.tables.screens.Screen;
import com.ralberel.cross.stitch.eox.interfaces.FragmentListener;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists a screen's tabs, or a list tab's nested items, one row each. A tapped row is opened by
 * the listener, on the back stack.
 */
public class ListFragment extends ScreenOrTabFragment implements ScreenListAdaper.OnItemClickListener {

    /**
     * Receives tapped rows. It stays null in an instance the system restores through the
     * no-argument constructor until onCreate sets it.
     */
    private FragmentListener listener;

    public ListFragment() {
    }

    @SuppressLint("ValidFragment")
    private ListFragment(Screen screen, TabItem tab, FragmentListener listener) {
        super(screen, tab);
        this.listener = listener;
    }

    public static ListFragment newInstance(Screen screen, FragmentListener listener) {
        // The tab is null, so onCreateView queries the screen's tabs by the screen's id.
        return new ListFragment(screen, null, listener);
    }

    public static ListFragment newInstance(TabItem tab, FragmentListener listener) {
        // The screen is null, so onCreateView lists the tab's own nested items and makes no query.
        return new ListFragment(null, tab, listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is the host activity, which a restored instance takes again.
        if (listener == null) {
            listener = (FragmentListener) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_list_layout, container, false);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.screenList);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        List<TabItem> items = new ArrayList<TabItem>();
        try {
            // If the query throws, the stack trace is printed and items keeps the empty list, so
            // the screen shows no rows instead of failing.
            items = (tab == null ? HelperFactory.getHelper().getTabItemDao().getTabsFromScreen(screen.getId()) : tab.getItems());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        list.setAdapter(new ScreenListAdaper(getActivity(), items, this));
        return view;
    }

    @Override
    public void onItemClick(TabItem item) {
        listener.changeFragment(item.getIdTabItem(), true, item.getType(), item.getValue());
    }
}

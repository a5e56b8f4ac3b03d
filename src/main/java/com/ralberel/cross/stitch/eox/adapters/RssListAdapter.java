/*
 * Supplies list rows for RSS entries, inflating rss_item only when no recycled row is offered and
 * filling its three text fields from the entry at that position. The list can be swapped through
 * setRessList; rows use their position as their id.
 */
package com.ralberel.cross.stitch.eox.adapters;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralberel.cross.stitch.eox.R;
import com.ralberel.cross.stitch.eox.models.rss.RSSEntry;

import java.util.List;

/**
 * Rows of a feed: each entry's title, date and description, the description's markup removed.
 */
public class RssListAdapter extends BaseAdapter {

    private List<RSSEntry> entries;
    private final Context context;

    public RssListAdapter(List<RSSEntry> entries, Context context) {
        this.entries = entries;
        this.context = context;
    }

    /**
     * Swaps the reference only; getCount reads the new size at once, but the list redraws only
     * after notifyDataSetChanged.
     */
    public void setRessList(List<RSSEntry> entries) {
        this.entries = entries;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public RSSEntry getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position serves as the id, so ids don't follow an entry across list swaps.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // All three fields are rewritten below, so a recycled row keeps no stale text.
        View view = (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.rss_item, parent, false));
        RSSEntry entry = entries.get(position);
        ((TextView) view.findViewById(R.id.rssTitle)).setText(entry.getTitle());
        ((TextView) view.findViewById(R.id.rssDate)).setText(entry.getDate());
        // Html.fromHtml parses the markup and toString drops the spans; for example "<p>Hi</p>"
        // becomes "Hi" after trim. Null and "" both give "".
        String description = entry.getDescription();
        ((TextView) view.findViewById(R.id.rssDescription)).setText(
                TextUtils.isEmpty(description) ? "" : Html.fromHtml(description).toString().trim());
        return view;
    }
}

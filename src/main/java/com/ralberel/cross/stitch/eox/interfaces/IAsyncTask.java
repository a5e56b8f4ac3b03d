/*
 * Callback that receives the loaded RSSEntry list, plus a second no-argument hook.
 */
package com.ralberel.cross.stitch.eox.interfaces;

import com.ralberel.cross.stitch.eox.models.rss.RSSEntry;

import java.util.List;

public interface IAsyncTask {

    void onLoadFinished(List<RSSEntry> rssEntries);

    void onConnectionInternet();
}

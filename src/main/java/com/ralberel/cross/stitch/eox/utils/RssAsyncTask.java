/*
 * Downloads and parses the feed on a background thread, then hands the result to the listener on
 * the main thread. Any exception while connecting, reading or parsing becomes a null result, which
 * onPostExecute reports through onConnectionInternet. A feed with no items still counts as loaded
 * and gives an empty list.
 */
package com.ralberel.cross.stitch.eox.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.ralberel.cross.stitch.eox.interfaces.IAsyncTask;
import com.ralberel.cross.stitch.eox.models.rss.RSSEntry;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Downloads and parses the feed at url off the main thread. The listener gets the entries, or
 * onConnectionInternet when the feed cannot be loaded or read.
 */
public class RssAsyncTask extends AsyncTask<Void, Void, List<RSSEntry>> {

    /**
     * This is in milliseconds: 15 seconds to connect, and again for each read.
     */
    private static final int TIMEOUT = 15000;

    private final String url;
    private final IAsyncTask listener;

    public RssAsyncTask(String url, IAsyncTask listener, Context context) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    protected List<RSSEntry> doInBackground(Void... params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            InputStream in = connection.getInputStream();
            try {
                // The inner finally closes the stream even when parsing throws. The outer finally
                // disconnects even when opening the stream fails.
                return new RSSParser().parse(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(List<RSSEntry> entries) {
        if (entries == null) {
            listener.onConnectionInternet();
        } else {
            listener.onLoadFinished(entries);
        }
    }
}

package com.ralberel.cross.stitch.eox.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Plays the YouTube video whose id the "youtubeID" extra gives, in a WebView on its embed page.
 */
public class YoutubePlayerActivity extends ActionBarActivity {

    public static final String YOUTUBE_ID = "youtubeID";
    private static final String EMBED_URL = "https://www.youtube.com/embed/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        setContentView(webView);
        webView.loadUrl(EMBED_URL + getIntent().getStringExtra(YOUTUBE_ID) + "?autoplay=1");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up leaves the player, as back does.
        onBackPressed();
        return true;
    }
}

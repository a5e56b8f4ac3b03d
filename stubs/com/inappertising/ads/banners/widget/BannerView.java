/*
 * Stand-in for the ad network's SDK, which no registry serves. No ad network is reached here:
 * every banner load reports, on the main thread, that no ad came.
 */
package com.inappertising.ads.banners.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.inappertising.ads.core.model.AdParameters;

public class BannerView extends View {

    private Listener listener;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The result is posted, so a listener set right after this call still receives it.
     */
    public void loadAd(AdParameters parameters) {
        Log.d("BannerView", "banner requested: " + parameters);
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoadFailed();
                }
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onAdLoaded();

        void onAdLoadFailed();
    }
}

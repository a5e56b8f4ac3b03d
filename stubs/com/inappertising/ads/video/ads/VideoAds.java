/*
 * Stand-in for the ad network's SDK, which no registry serves. No ad network is reached here:
 * each load started by onStart reports, on the main thread, that no video ad came, and show()
 * has nothing ready to show.
 */
package com.inappertising.ads.video.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.inappertising.ads.core.model.AdParameters;

public class VideoAds {

    private static final VideoAds instance = new VideoAds();

    private VideoListener listener;

    public static VideoAds get() {
        return instance;
    }

    /**
     * The result is posted, so a listener set right after this call still receives it.
     */
    public void onStart(AdParameters parameters, Activity activity) {
        Log.d("VideoAds", "video ad requested: " + parameters);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoadFailed(VideoAds.this);
                }
            }
        });
    }

    public void setListener(VideoListener listener) {
        this.listener = listener;
    }

    public void show() {
        Log.d("VideoAds", "no video ad is ready to show");
    }

    public interface VideoListener {
        void onAdReady(VideoAds videoAds);

        void onAdReadyFailed(VideoAds videoAds);

        void onAdLoaded(VideoAds videoAds);

        void onAdLoadFailed(VideoAds videoAds);
    }
}

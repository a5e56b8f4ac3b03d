/*
 * Stand-in for the ad network's SDK, which no registry serves. No ad network is reached here:
 * showing an interstitial writes a log line under the tag "Interstitial".
 */
package com.inappertising.ads.interstitial.ads;

import android.content.Context;
import android.util.Log;

import com.inappertising.ads.core.model.AdParameters;

public class Interstitial {

    private final AdParameters parameters;

    public Interstitial(Context context, AdParameters parameters) {
        this.parameters = parameters;
    }

    public void showAd() {
        Log.i("Interstitial", "interstitial shown: " + parameters);
    }
}

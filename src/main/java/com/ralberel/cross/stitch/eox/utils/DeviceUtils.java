package com.ralberel.cross.stitch.eox.utils;

import android.content.Context;

import com.ralberel.cross.stitch.eox.R;
import com.inappertising.ads.core.model.AdParameters;

/**
 * Builds the ad request parameters from the app's identifiers at the ad network.
 */
public class DeviceUtils {

    /**
     * The placement is the requesting screen's class name, so each screen's ads are told apart.
     */
    public static AdParameters getAdParams(Context context) {
        return new AdParameters(context.getString(R.string.aff_id), context.getString(R.string.user_id),
                context.getString(R.string.app_key), context.getClass().getSimpleName());
    }
}

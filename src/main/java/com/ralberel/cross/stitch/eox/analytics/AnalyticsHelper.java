/*
 * Builds a parameter map of affiliate, publisher and app keys read from string resources. The
 * AdParameters form reuses it and adds the placement key.
 */
package com.ralberel.cross.stitch.eox.analytics;

import android.content.Context;

import com.ralberel.cross.stitch.eox.R;
import com.inappertising.ads.core.model.AdParameters;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsHelper {

    public static Map<String, String> constructParams(Context context, AdParameters adParams){
        Map<String, String> m = constructParams(context);
        m.put("placement", adParams.getPlacementKey());
        return m;
    }
    /**
     * Each call returns a new HashMap with exactly three entries, so the overload above can add a
     * fourth without affecting other callers.
     */
    public static Map<String, String> constructParams(Context context){
        Map<String, String> paramsMap = new HashMap<String, String>();

        paramsMap.put("aff", context.getString(R.string.aff_id));
        paramsMap.put("pub", context.getString(R.string.user_id));
        paramsMap.put("app", context.getString(R.string.app_key));

        return paramsMap;
    }
}

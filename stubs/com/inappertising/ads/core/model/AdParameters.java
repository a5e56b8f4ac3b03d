/*
 * Stand-in for the ad network's SDK, which no registry serves: the request parameters that the
 * app hands to its banner, interstitial and video ads.
 */
package com.inappertising.ads.core.model;

public class AdParameters {

    private final String affiliateId;
    private final String publisherId;
    private final String appKey;
    private final String placementKey;

    public AdParameters(String affiliateId, String publisherId, String appKey, String placementKey) {
        this.affiliateId = affiliateId;
        this.publisherId = publisherId;
        this.appKey = appKey;
        this.placementKey = placementKey;
    }

    public String getPlacementKey() {
        return placementKey;
    }

    @Override
    public String toString() {
        return "aff=" + affiliateId + " pub=" + publisherId + " app=" + appKey + " placement=" + placementKey;
    }
}

package com.valsafen.android.internal.ads.yospace;

/**
 * An ad the page shows UI for: its type ("linear" or "nonlinear"), click-through URL and, for a
 * non-linear ad, its image URL and id. Written to the page as JSON.
 */
public class AdInfo {

    /**
     * There are no getters; Gson reads the fields when it writes them. By default Gson leaves out
     * null fields, such as an unset image URL.
     */
    private final String type;
    private final String clickThroughUrl;
    private final String imageUrl;
    private final String adId;

    public AdInfo(String type, String clickThroughUrl, String imageUrl, String adId) {
        this.type = type;
        this.clickThroughUrl = clickThroughUrl;
        this.imageUrl = imageUrl;
        this.adId = adId;
    }
}

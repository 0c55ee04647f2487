package com.valsafen.android.api.ads;

/**
 * An ad shown over the content, such as an overlay.
 */
public interface NonLinearAd extends Ad {
    /**
     * Where a click on the overlay leads, as a string.
     */
    String getClickThrough();

    String getResourceURI();
}

package com.valsafen.android.api.ads;

/**
 * One rendition of a linear ad.
 */
public interface MediaFile {
    /**
     * The delivery method as the ad states it, kept as a string.
     */
    String getDelivery();

    int getHeight();

    String getResourceURI();

    String getType();

    int getWidth();
}

package com.valsafen.android.api.ads;

/**
 * A companion shown beside an ad.
 */
public interface CompanionAd {
    String getAdSlotId();

    String getAltText();

    String getClickThrough();

    /**
     * Height and width are the companion's declared size, as ints.
     */
    int getHeight();

    String getResourceURI();

    String getType();

    int getWidth();
}

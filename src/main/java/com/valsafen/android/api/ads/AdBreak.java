package com.valsafen.android.api.ads;

import com.valsafen.android.api.event.ads.AdIntegrationKind;

import java.util.List;

/**
 * A group of ads played at one offset of the content.
 */
public interface AdBreak {
    List<Ad> getAds();

    AdIntegrationKind getIntegration();

    int getMaxDuration();

    /**
     * @return the remaining time of the break in seconds, or -1 when unknown.
     */
    double getMaxRemainingDuration();

    int getTimeOffset();
}

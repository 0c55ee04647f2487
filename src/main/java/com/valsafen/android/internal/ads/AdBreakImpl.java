/*
 * Immutable holder for one ad break as parsed from the player, exposing its ads, timing values and
 * integration kind through the AdBreak interface.
 */
package com.valsafen.android.internal.ads;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.event.ads.AdIntegrationKind;

import java.util.List;

class AdBreakImpl implements AdBreak {

    private final List<Ad> ads;
    private final AdIntegrationKind integration;
    private final int maxDuration;
    /**
     * Holds -1 when the source JSON has no maxRemainingDuration, as AdBreakParser supplies that
     * fallback.
     */
    private final double maxRemainingDuration;
    private final int timeOffset;

    public AdBreakImpl(List<Ad> ads, int maxDuration, double maxRemainingDuration, int timeOffset, AdIntegrationKind integration) {
        // The list is stored as given, not copied, so the caller's list and this break share one
        // instance.
        this.ads = ads;
        this.maxDuration = maxDuration;
        this.maxRemainingDuration = maxRemainingDuration;
        this.timeOffset = timeOffset;
        this.integration = integration;
    }

    @Override
    public List<Ad> getAds() {
        return ads;
    }

    @Override
    public AdIntegrationKind getIntegration() {
        return integration;
    }

    @Override
    public int getMaxDuration() {
        return maxDuration;
    }

    @Override
    public double getMaxRemainingDuration() {
        return maxRemainingDuration;
    }

    @Override
    public int getTimeOffset() {
        return timeOffset;
    }

}

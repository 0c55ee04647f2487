package com.valsafen.android.api.event.ads;

import com.valsafen.android.api.ads.Ad;

/**
 * Dispatched when an ad impression is recorded.
 */
public interface AdImpressionEvent extends AdEvent<AdImpressionEvent> {
    /**
     * The ad whose impression was recorded; no playback position is given.
     */
    Ad getAd();
}

package com.valsafen.android.api.event.ads;

import com.valsafen.android.api.ads.Ad;

/**
 * Dispatched when an ad has played 50%.
 */
public interface AdMidpointEvent extends AdEvent<AdMidpointEvent> {
    /**
     * The ad that has played half, 50%, of its duration.
     */
    Ad getAd();
}

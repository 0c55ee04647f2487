package com.valsafen.android.api.event.ads;

import com.valsafen.android.api.ads.Ad;

/**
 * Dispatched when an ad has played 25%.
 */
public interface AdFirstQuartileEvent extends AdEvent<AdFirstQuartileEvent> {
    /**
     * The ad that reached its first quartile, 25% of its duration.
     */
    Ad getAd();
}

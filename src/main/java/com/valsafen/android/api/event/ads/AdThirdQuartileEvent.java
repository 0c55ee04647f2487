package com.valsafen.android.api.event.ads;

import com.valsafen.android.api.ads.Ad;

/**
 * Dispatched when an ad has played 75%.
 */
public interface AdThirdQuartileEvent extends AdEvent<AdThirdQuartileEvent> {
    /**
     * The ad that has played three quarters, 75%, of its duration.
     */
    Ad getAd();
}

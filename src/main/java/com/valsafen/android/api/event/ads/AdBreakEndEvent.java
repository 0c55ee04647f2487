package com.valsafen.android.api.event.ads;

import com.valsafen.android.api.ads.AdBreak;

/**
 * Dispatched when an ad break ends.
 */
public interface AdBreakEndEvent extends AdEvent<AdBreakEndEvent> {
    /**
     * The break that just ended; its ads come from AdBreak.getAds.
     */
    AdBreak getAdBreak();
}

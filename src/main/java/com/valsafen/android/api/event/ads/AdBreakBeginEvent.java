package com.valsafen.android.api.event.ads;

import com.valsafen.android.api.ads.AdBreak;

/**
 * Dispatched when an ad break starts.
 */
public interface AdBreakBeginEvent extends AdEvent<AdBreakBeginEvent> {
    /**
     * The break that is starting; its ads come from AdBreak.getAds.
     */
    AdBreak getAdBreak();
}

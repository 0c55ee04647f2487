package com.valsafen.android.api.event.ads;

import com.valsafen.android.api.ads.Ad;

/**
 * Dispatched when an ad starts.
 */
public interface AdBeginEvent extends AdEvent<AdBeginEvent> {
    /**
     * The ad that just started; its break comes from getAdBreak.
     */
    Ad getAd();
}

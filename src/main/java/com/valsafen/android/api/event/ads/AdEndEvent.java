package com.valsafen.android.api.event.ads;

import com.valsafen.android.api.ads.Ad;

/**
 * Dispatched when an ad ends.
 */
public interface AdEndEvent extends AdEvent<AdEndEvent> {
    /**
     * The ad that just ended; its break comes from getAdBreak.
     */
    Ad getAd();
}

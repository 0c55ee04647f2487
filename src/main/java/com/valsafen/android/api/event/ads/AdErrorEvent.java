package com.valsafen.android.api.event.ads;

import com.valsafen.android.api.ads.Ad;

/**
 * Dispatched when an ad fails.
 */
public interface AdErrorEvent extends AdEvent<AdErrorEvent> {
    /**
     * @return the ad that failed, or null when the error concerns no ad.
     */
    Ad getAd();

    /**
     * @return the error message.
     */
    String getError();
}

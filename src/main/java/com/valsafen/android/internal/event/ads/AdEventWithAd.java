/*
 * Adds the ad that an event concerns to the type and timestamp the ad event base keeps. getAd
 * returns the ad as it was passed to the constructor.
 */
package com.valsafen.android.internal.event.ads;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.ads.AdEvent;

import java.util.Date;

/**
 * Base of the ad events about one ad.
 */
abstract class AdEventWithAd<E extends AdEvent<E>> extends AdEventBase<E> {
    private final Ad ad;

    AdEventWithAd(EventType<E> type, Date timestamp, Ad ad) {
        super(type, timestamp);
        this.ad = ad;
    }

    public Ad getAd() {
        return ad;
    }
}

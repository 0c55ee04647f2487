/*
 * Adds the ad break to the type and timestamp that the ad event base keeps. Subclasses pass all
 * three to the constructor, and callers read the break through getAdBreak.
 */
package com.valsafen.android.internal.event.ads;

import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.ads.AdEvent;

import java.util.Date;

/**
 * Base of the ad events about an ad break.
 */
abstract class AdBreakTrackedEvent<E extends AdEvent<E>> extends AdEventBase<E> {
    private final AdBreak adBreak;

    AdBreakTrackedEvent(EventType<E> type, Date timestamp, AdBreak adBreak) {
        super(type, timestamp);
        this.adBreak = adBreak;
    }

    public AdBreak getAdBreak() {
        return adBreak;
    }
}

/*
 * Abstract shared base for the ad events, adding only the AdEvent interface on top of BaseEvent.
 */
package com.valsafen.android.internal.event.ads;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.ads.AdEvent;
import com.valsafen.android.internal.event.BaseEvent;

import java.util.Date;

abstract public class AdEventBase<E extends AdEvent<E>> extends BaseEvent<E> implements AdEvent<E> {

    /**
     * Package-private, so only classes in this package can extend it.
     */
    AdEventBase(EventType<E> type, Date timestamp) {
        super(type, timestamp);
    }
}

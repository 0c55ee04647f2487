package com.valsafen.android.internal.event.ads;

import com.valsafen.android.api.event.ads.AdEvent;
import com.valsafen.android.api.ads.Ads;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;

/**
 * Event type for ad events.
 *
 * @param <E> The type of the event that is produced by this class.
 */
public class AdEventType<E extends AdEvent<E>> extends EventTypeImpl<E, Ads> {
    /**
     * Binds an event name to the factory that builds its event from JSON, with Ads as the
     * dispatcher context.
     */
    public AdEventType(String eventName, EventFactory<E, Ads> eventFactory) {
        super(eventName, eventFactory);
    }


}

package com.valsafen.android.api.event.chromecast;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.event.chromecast.CastErrorEventImpl;
import com.valsafen.android.internal.event.chromecast.CastStateChangeEventImpl;

/**
 * The types of the Chromecast events, each under the name the page's player.cast.chromecast
 * dispatches it with.
 */
public class ChromecastEventTypes {
    public static final EventType<CastStateChangeEvent> STATECHANGE =
            new EventTypeImpl<>("statechange", CastStateChangeEventImpl.FACTORY);

    /**
     * Same name as PlayerEventTypes.ERROR, but with another dispatcher and factory, so neither can
     * stand in for the other.
     */
    public static final EventType<CastErrorEvent> ERROR =
            new EventTypeImpl<>("error", CastErrorEventImpl.FACTORY);
}

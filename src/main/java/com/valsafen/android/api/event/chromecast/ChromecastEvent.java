package com.valsafen.android.api.event.chromecast;

import com.valsafen.android.api.event.Event;

/**
 * An event dispatched by the player's Chromecast part.
 */
public interface ChromecastEvent<E extends ChromecastEvent<E>> extends Event<E> {
}

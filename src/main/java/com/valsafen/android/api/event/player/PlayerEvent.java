package com.valsafen.android.api.event.player;

import com.valsafen.android.api.event.Event;

/**
 * An event dispatched by the player.
 */
public interface PlayerEvent<E extends PlayerEvent<E>> extends Event<E> {
}

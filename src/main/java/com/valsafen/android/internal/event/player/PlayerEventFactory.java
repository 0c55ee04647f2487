package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.player.PlayerEvent;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.player.PlayerImpl;

/**
 * Factory of player events: the context of the event is the player it is dispatched on.
 */
public interface PlayerEventFactory<E extends PlayerEvent<E>> extends EventFactory<E, PlayerImpl> {
}

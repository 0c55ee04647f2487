package com.valsafen.android.api.event.player;

import com.valsafen.android.api.player.ReadyState;

/**
 * Dispatched when the ready state changes.
 */
public interface ReadyStateChangeEvent extends PlayerEvent<ReadyStateChangeEvent> {
    double getCurrentTime();

    /**
     * The ready state after the change, with the position at that time.
     */
    ReadyState getReadyState();
}

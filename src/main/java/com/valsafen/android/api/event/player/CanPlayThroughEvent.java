package com.valsafen.android.api.event.player;

/**
 * Dispatched when the player can play through to the end without stalling.
 */
public interface CanPlayThroughEvent extends PlayerEvent<CanPlayThroughEvent> {
    /**
     * The playback position at which playing through without stalling became possible.
     */
    double getCurrentTime();
}

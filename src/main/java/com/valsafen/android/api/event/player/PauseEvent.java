package com.valsafen.android.api.event.player;

/**
 * Dispatched when the player pauses.
 */
public interface PauseEvent extends PlayerEvent<PauseEvent> {
    /**
     * The playback position at which the player paused.
     */
    double getCurrentTime();
}

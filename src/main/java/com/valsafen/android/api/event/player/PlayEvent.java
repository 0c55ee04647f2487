package com.valsafen.android.api.event.player;

/**
 * Dispatched when the player is asked to play.
 */
public interface PlayEvent extends PlayerEvent<PlayEvent> {
    /**
     * The position when play was asked for; PLAYING marks when it runs.
     */
    double getCurrentTime();
}

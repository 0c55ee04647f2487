package com.valsafen.android.api.event.player;

/**
 * Dispatched when playback actually runs.
 */
public interface PlayingEvent extends PlayerEvent<PlayingEvent> {
    /**
     * The playback position when playback actually started running.
     */
    double getCurrentTime();
}

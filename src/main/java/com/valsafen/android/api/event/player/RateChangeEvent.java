package com.valsafen.android.api.event.player;

/**
 * Dispatched when the playback rate changes.
 */
public interface RateChangeEvent extends PlayerEvent<RateChangeEvent> {
    double getCurrentTime();

    /**
     * The new playback rate; the position is given by getCurrentTime.
     */
    double getPlaybackRate();
}

package com.valsafen.android.api.event.player;

/**
 * Dispatched when a seek has finished.
 */
public interface SeekedEvent extends PlayerEvent<SeekedEvent> {
    /**
     * The playback position after the seek has finished.
     */
    double getCurrentTime();
}

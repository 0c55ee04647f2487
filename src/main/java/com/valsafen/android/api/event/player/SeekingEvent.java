package com.valsafen.android.api.event.player;

/**
 * Dispatched when a seek starts.
 */
public interface SeekingEvent extends PlayerEvent<SeekingEvent> {
    /**
     * The playback position as reported when the seek starts.
     */
    double getCurrentTime();
}

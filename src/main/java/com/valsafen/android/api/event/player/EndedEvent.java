package com.valsafen.android.api.event.player;

/**
 * Dispatched when playback reaches the end.
 */
public interface EndedEvent extends PlayerEvent<EndedEvent> {
    /**
     * The playback position when the end was reached.
     */
    double getCurrentTime();
}

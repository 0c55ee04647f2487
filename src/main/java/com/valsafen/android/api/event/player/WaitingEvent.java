package com.valsafen.android.api.event.player;

/**
 * Dispatched when playback stops for lack of data.
 */
public interface WaitingEvent extends PlayerEvent<WaitingEvent> {
    /**
     * The playback position where playback stalled, given as a String.
     */
    String getCurrentTime();
}

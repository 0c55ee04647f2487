package com.valsafen.android.api.event.player;

/**
 * Dispatched when the data of the current position has loaded.
 */
public interface LoadedDataEvent extends PlayerEvent<LoadedDataEvent> {
    /**
     * The position whose data has loaded, given as a String.
     */
    String getCurrentTime();
}

package com.valsafen.android.api.event.player;

/**
 * Dispatched when the metadata of the source has loaded.
 */
public interface LoadedMetadataEvent extends PlayerEvent<LoadedMetadataEvent> {
    /**
     * The playback position when the source's metadata finished loading.
     */
    double getCurrentTime();
}

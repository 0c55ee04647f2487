package com.valsafen.android.api.event.player;

/**
 * Dispatched when the volume or the muted state changes.
 */
public interface VolumeChangeEvent extends PlayerEvent<VolumeChangeEvent> {
    double getCurrentTime();

    /**
     * The volume after the change; a mute toggle also dispatches this event.
     */
    double getVolume();
}

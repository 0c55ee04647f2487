package com.valsafen.android.api.event.player;

/**
 * Dispatched when the video size changes.
 */
public interface ResizeEvent extends PlayerEvent<ResizeEvent> {
    double getCurrentTime();

    /**
     * The new video width; getHeight gives the matching height.
     */
    int getWidth();

    int getHeight();
}

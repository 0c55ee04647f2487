package com.valsafen.android.api.metrics;

/**
 * Playback metrics of the player.
 */
public interface Metrics {

    /**
     * @return the video frames dropped since the source started.
     */
    int getDroppedVideoFrames();
}

package com.valsafen.android.internal.exoplayer.texttrack;

/**
 * Renders one text track natively.
 */
public interface TextTrackRendererInterface {

    /**
     * Starts or stops rendering according to the track's current mode.
     */
    void handleTrackModeChange();

    void destroy();
}

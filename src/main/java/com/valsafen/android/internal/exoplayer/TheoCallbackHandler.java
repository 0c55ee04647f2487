package com.valsafen.android.internal.exoplayer;

/**
 * Told once by a media source when the sample streams of its buffers exist, after the player
 * prepared it or the buffers were selected again.
 */
public interface TheoCallbackHandler {

    /**
     * Runs on whichever thread ran the selection.
     */
    void onSampleStreamsInitialised();
}

package com.valsafen.android.api.verizonmedia;

/**
 * What to do with the ad breaks a seek skips over.
 */
public enum SkippedAdStrategy {
    /**
     * Play every skipped ad break.
     */
    PLAY_ALL,
    /**
     * Play the last skipped ad break.
     */
    PLAY_LAST,
    /**
     * Play none of the skipped ad breaks.
     */
    PLAY_NONE
}

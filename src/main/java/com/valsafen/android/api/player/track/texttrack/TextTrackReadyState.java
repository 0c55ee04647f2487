package com.valsafen.android.api.player.track.texttrack;

/**
 * Declaration order is the page's number: NONE 0, LOADING 1, LOADED 2, ERROR 3.
 */
public enum TextTrackReadyState {
    NONE,
    LOADING,
    LOADED,
    ERROR;

    /**
     * @return the state of the page's number (0 to 3), or null for another number.
     */
    public static TextTrackReadyState from(int readyState) {
        return readyState >= 0 && readyState < values().length ? values()[readyState] : null;
    }
}

package com.valsafen.android.api.player;

/**
 * The player's ready state, in the order of the page's numeric readyState (0 to 4).
 */
public enum ReadyState {
    /**
     * Declaration order is the numeric value; inserting or reordering constants changes what from
     * maps to.
     */
    HAVE_NOTHING,
    HAVE_METADATA,
    HAVE_CURRENT_DATA,
    HAVE_FUTURE_DATA,
    HAVE_ENOUGH_DATA;

    /**
     * @return the state of the numeric readyState, or null when it is out of range.
     */
    public static ReadyState from(int readyState) {
        ReadyState[] states = values();
        return readyState >= 0 && readyState < states.length ? states[readyState] : null;
    }
}

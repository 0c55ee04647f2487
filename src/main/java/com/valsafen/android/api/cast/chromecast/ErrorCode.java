package com.valsafen.android.api.cast.chromecast;

/**
 * The code of a cast error, named as the page's cast sender names it.
 */
public enum ErrorCode {
    /**
     * The names must match the page's, so renaming a constant breaks the match.
     */
    CANCEL,
    TIMEOUT,
    API_NOT_AVAILABLE,
    INVALID_PARAMETER,
    RECEIVER_UNAVAILABLE,
    SESSION_ERROR,
    CHANNEL_ERROR,
    LOAD_MEDIA_FAILED
}

package com.valsafen.android.internal.bridge;

/**
 * Error codes a callback handler in the page is rejected with.
 */
public enum ErrorCode {
    /**
     * Sent to the page as its name, the string "UNKNOWN".
     */
    UNKNOWN
}

package com.valsafen.android.internal;

/**
 * Base of the exceptions the SDK raises and handles internally.
 */
public class InternalSdkException extends RuntimeException {
    /**
     * Unchecked, so methods can throw it without declaring it.
     */
    public InternalSdkException(String message) {
        super(message);
    }
}

package com.valsafen.android.internal;

/**
 * Thrown when a web view is used after it was destroyed.
 */
public class DestroyedException extends PlayerStateException {
    public DestroyedException() {
        // It is a PlayerStateException, so handlers of that type also catch this.
        super("The web view is destroyed");
    }
}

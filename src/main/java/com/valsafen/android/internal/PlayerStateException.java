package com.valsafen.android.internal;

/**
 * Thrown when the player is not in a state that allows the call.
 */
public class PlayerStateException extends InternalSdkException {
    /**
     * Catching InternalSdkException also catches this and DestroyedException.
     */
    public PlayerStateException(String message) {
        super(message);
    }
}

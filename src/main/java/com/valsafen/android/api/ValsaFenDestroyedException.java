package com.valsafen.android.api;

import com.valsafen.android.internal.PlayerStateException;

/**
 * Thrown when a destroyed view is used.
 */
public class ValsaFenDestroyedException extends PlayerStateException {
    /**
     * Every instance carries the same fixed message.
     */
    public ValsaFenDestroyedException() {
        super("The ValsaFenView is destroyed");
    }
}

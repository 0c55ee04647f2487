package com.valsafen.android.api.vr;

/**
 * Whether VR can be used and is being presented.
 */
public enum VRState {
    /**
     * UNAVAILABLE means VR cannot be used; AVAILABLE means usable but not presenting.
     */
    UNAVAILABLE,
    AVAILABLE,
    PRESENTING
}

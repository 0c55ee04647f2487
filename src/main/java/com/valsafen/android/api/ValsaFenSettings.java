package com.valsafen.android.api;

/**
 * Settings of a view, about its fullscreen and orientation behaviour.
 */
public interface ValsaFenSettings {
    /**
     * Reports the flag set by setFullScreenOrientationCoupled.
     */
    boolean isFullScreenOrientationCoupled();

    /**
     * When coupled, turning the device to landscape enters fullscreen and to portrait leaves it.
     */
    void setFullScreenOrientationCoupled(boolean coupled);
}

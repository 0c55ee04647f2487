package com.valsafen.android.api.cast.chromecast;

/**
 * The process-wide cast session, outside any player view.
 */
public interface GlobalChromecast {
    /**
     * Lets the user pick a receiver to start a session with.
     */
    void startSession();

    /**
     * Process-wide, so this ends the session outside any single view.
     */
    void stopSession();
}

package com.valsafen.android.internal.player;

/**
 * An object whose event registrations can be dropped, e.g. when the source changes.
 */
public interface Resettable {
    /**
     * TextTrackBase drops all of its listeners here.
     */
    void reset();
}

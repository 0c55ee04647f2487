package com.valsafen.android.internal.fullscreen;

import android.content.Context;

/**
 * Process-wide fullscreen setup, run when a player view is built. Fullscreen here is a dialog of
 * the host's activity (see {@link FullScreenManager}), which needs nothing set up beforehand.
 */
public class FullScreenSetup {

    /**
     * This does nothing, so calling it more than once has no effect.
     */
    public static void initialize(Context applicationContext) {
    }
}

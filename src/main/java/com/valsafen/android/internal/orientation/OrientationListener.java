package com.valsafen.android.internal.orientation;

import android.content.res.Configuration;

import com.valsafen.android.internal.fullscreen.FullScreenManager;

/**
 * Couples fullscreen to the device orientation when enabled: landscape enters fullscreen,
 * portrait leaves it. Off until the view's settings turn it on.
 */
public class OrientationListener {
    private final FullScreenManager fullScreenManager;
    private boolean enabled;

    public OrientationListener(FullScreenManager fullScreenManager) {
        this.fullScreenManager = fullScreenManager;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * @param orientation a Configuration ORIENTATION_ value
     */
    public void onOrientationChanged(int orientation) {
        if (!enabled) {
            return;
        }
        // Only landscape and portrait act. Other values, such as ORIENTATION_UNDEFINED, change
        // nothing.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The manager drops this request if a toggle is pending or the view is already in the
            // target mode.
            fullScreenManager.requestFullScreen();
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            fullScreenManager.exitFullScreen();
        }
    }
}

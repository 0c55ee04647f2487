package com.valsafen.android.internal;

import android.view.View;

import com.valsafen.android.api.ValsaFenSettings;
import com.valsafen.android.internal.orientation.OrientationListener;

/**
 * The settings of one view: whether fullscreen follows the device orientation.
 */
public class ValsaFenSettingsImpl implements ValsaFenSettings {
    private final View hostView;
    private final OrientationListener orientationListener;

    public ValsaFenSettingsImpl(View hostView, OrientationListener orientationListener) {
        this.hostView = hostView;
        this.orientationListener = orientationListener;
    }

    /**
     * The listener holds the setting. This object keeps no copy, so the two always agree.
     */
    @Override
    public boolean isFullScreenOrientationCoupled() {
        return orientationListener.isEnabled();
    }

    @Override
    public void setFullScreenOrientationCoupled(boolean coupled) {
        // Turning coupling off pushes no orientation; only the listener's flag changes.
        orientationListener.setEnabled(coupled);
        if (coupled) {
            // Apply the current orientation at once rather than wait for the next change.
            orientationListener.onOrientationChanged(hostView.getResources().getConfiguration().orientation);
        }
    }
}

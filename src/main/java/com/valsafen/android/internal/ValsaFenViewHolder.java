package com.valsafen.android.internal;

import android.view.View;

import com.valsafen.android.internal.orientation.OrientationListener;

/**
 * Holds the public view that hosts a player, and the orientation listener that follows it, until
 * the player is destroyed.
 */
public class ValsaFenViewHolder {
    private View hostView;
    private OrientationListener orientationListener;

    public ValsaFenViewHolder(View hostView) {
        this.hostView = hostView;
    }

    public View getHostView() {
        return hostView;
    }

    public void setOrientationListener(OrientationListener orientationListener) {
        this.orientationListener = orientationListener;
    }

    /**
     * The host view reports each orientation change here (a Configuration ORIENTATION_ value).
     */
    public void onOrientationChanged(int orientation) {
        // The listener is set after construction and cleared by release(), so changes reported
        // before it is set or after release are dropped.
        if (orientationListener != null) {
            orientationListener.onOrientationChanged(orientation);
        }
    }

    /**
     * Drops both references, so the view and the listener can be collected once the player is
     * gone. getHostView() returns null afterwards.
     */
    public void release() {
        hostView = null;
        orientationListener = null;
    }
}

/*
 * A video quality: the shared quality fields plus frame rate and size.
 */
package com.valsafen.android.api.player.track.mediatrack.quality;

public interface VideoQuality extends Quality {
    double getFrameRate();

    int getHeight();

    int getWidth();
}

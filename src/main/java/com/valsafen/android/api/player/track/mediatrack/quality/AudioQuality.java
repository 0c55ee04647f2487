/*
 * An audio quality: the shared quality fields plus its sampling rate.
 */
package com.valsafen.android.api.player.track.mediatrack.quality;

public interface AudioQuality extends Quality {
    long getAudioSamplingRate();
}

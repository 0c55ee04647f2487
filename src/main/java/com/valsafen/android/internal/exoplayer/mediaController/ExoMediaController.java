/*
 * Lists the playback, volume, rate, seek, event-listener, DRM and media-source operations that a
 * controller offers; BaseMediaController implements them by delegating to an ExoPlayerWrapper.
 */
package com.valsafen.android.internal.exoplayer.mediaController;

import com.valsafen.android.internal.exoplayer.bridge.MediaSourceBridge;

public interface ExoMediaController {
    void clearAllEventListener();

    long getCurrentTimeInMs();

    long getDuration();

    float getVolume();

    boolean isEnded();

    boolean isPlaying();

    void pause();

    void play();

    void reset();

    void seek(long value);

    void setAllEventListener(final int callbackId);

    void setDrmOffline(final String initData, String drmFilename);

    void setDrmOnline(final String licenseUrl);

    void setPlaybackRate(float rate);

    void setVolume(float volume);

    void unload();
    MediaSourceBridge prepareMediaSource();
}

/*
 * Implements the JavaScript-facing playback controls by passing each call straight to the wrapped
 * player and turning player state into simple values. Events are forwarded only between
 * setAllEventListener and clearAllEventListener, which create and remove an EventForwarder and a
 * VideoDecoderResetter together. Subclasses share the player and eventForwarder fields.
 */
package com.valsafen.android.internal.exoplayer.mediaController;

import com.valsafen.android.internal.bridge.BridgeSource;
import com.valsafen.android.internal.exoplayer.ExoPlayerWrapper;
import com.valsafen.android.internal.exoplayer.VideoDecoderResetter;
import com.valsafen.android.internal.exoplayer.bridge.MediaSourceBridge;
import com.valsafen.android.internal.exoplayer.events.EventForwarder;
import com.valsafen.exoplayer2.C;
import com.valsafen.exoplayer2.ExoPlayer;
import com.valsafen.exoplayer2.PlaybackParameters;

public abstract class BaseMediaController implements ExoMediaController {

    protected EventForwarder eventForwarder;
    private VideoDecoderResetter videoDecoderResetter;
    protected final ExoPlayerWrapper player;

    BaseMediaController(ExoPlayerWrapper player) {
        this.player = player;
    }

    @Override
    public void clearAllEventListener() {
        // Must follow setAllEventListener, since it uses eventForwarder without a null check.
        this.eventForwarder.removeListeners();
        this.eventForwarder = null;
        player.removeVideoDebugListener(videoDecoderResetter);
        videoDecoderResetter = null;
    }

    @Override
    public long getCurrentTimeInMs() {
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        // An unknown duration is reported as 0.
        return player.getDuration() == C.TIME_UNSET
            ? 0 : player.getDuration();
    }

    @Override
    public float getVolume() {
        return player.getVolume();
    }

    @Override
    public boolean isEnded() {
        return player.getPlaybackState() == ExoPlayer.STATE_ENDED;
    }

    @Override
    public boolean isPlaying() {
        // A player that is buffering or idle while set to play reports false here.
        return player.getPlayWhenReady() && player.getPlaybackState()
            == ExoPlayer.STATE_READY;
    }

    @Override
    public void pause() {
        player.setPlayWhenReady(false);
    }

    @Override
    public void play() {
        player.setPlayWhenReady(true);
    }

    @Override
    public void reset() {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void seek(long seekTimeMs) {
        long position;
        // With a 60000 ms duration, seeking to 60000 goes to 59999; when duration is 0, seeking to
        // 0 stays at 0 due to the max.
        if (seekTimeMs == this.getDuration()) {
            // When seeking to the end time, seek 1 millisecond earlier.
            position = Math.max(0, seekTimeMs - 1);
        } else {
            position = seekTimeMs;
        }
        player.seekTo(position);
    }

    @Override
    public void setAllEventListener(final int callbackId) {
        BridgeSource bridgeSource = player.getBridgeSource();
        // The forwarder and decoder resetter are created together so clearAllEventListener can
        // remove both.
        this.eventForwarder = new EventForwarder(player, bridgeSource, callbackId);
        this.eventForwarder.addListeners();
        videoDecoderResetter = new VideoDecoderResetter(player);
        player.addVideoDebugListener(videoDecoderResetter);
    }


    @Override
    public void setDrmOffline(String downloadPath, String assetId) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void setDrmOnline(String baseUrl) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void setPlaybackRate(float rate) {
        // Speed changes while pitch stays at 1.
        player.setPlaybackParameters(new PlaybackParameters(rate, 1f));
    }

    @Override
    public void setVolume(float volume) {
        player.setVolume(volume);
    }

    @Override
    public void unload() {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public MediaSourceBridge prepareMediaSource() {
        // Returns null in this base class.
        return null;
    }
}

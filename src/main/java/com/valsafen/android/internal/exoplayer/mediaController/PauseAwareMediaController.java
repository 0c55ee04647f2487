/*
 * Emulates a playback rate of 0 by pausing the player while remembering, in fakePaused, that
 * playback was requested, so the reported state and play or pause events match a player that is
 * still playing. updatePauseState works out the paused state after each change and sends an event
 * only when it flips.
 */
package com.valsafen.android.internal.exoplayer.mediaController;

import com.valsafen.android.internal.exoplayer.ExoPlayerWrapper;

public class PauseAwareMediaController extends BaseMediaController {


    private boolean fakePaused = false;
    /**
     * Starts as paused, so the first play sends a play event.
     */
    private boolean lastPaused = true;
    private float currentPlaybackRate = 1.0f;

    public PauseAwareMediaController(ExoPlayerWrapper player) {
        super(player);
    }

    private void updatePauseState() {
        // Paused only when the player is not set to play and no rate-0 playback is pending.
        final boolean paused = !this.player.getPlayWhenReady() && !this.fakePaused;
        final boolean oldState = this.lastPaused;
        this.lastPaused = paused;

        if (oldState && (!paused)) {
            //noinspection ConstantConditions
            if (this.eventForwarder != null) {
                this.eventForwarder.sendPlay();
            }

        } else if ((!oldState) && paused) {
            //noinspection ConstantConditions
            if (this.eventForwarder != null) {
                this.eventForwarder.sendPause();
            }
        }
    }

    @Override
    public boolean isPlaying() {
        return super.isPlaying() || this.fakePaused;
    }

    @Override
    public void pause() {
        if (this.currentPlaybackRate == 0) {
            this.fakePaused = false;
        } else {
            super.pause();
        }
        this.updatePauseState();
    }

    @Override
    public void play() {
        if (this.currentPlaybackRate == 0) {
            this.fakePaused = true;
        } else {
            super.play();
        }
        this.updatePauseState();
    }

    @Override
    public void setPlaybackRate(float playbackRate) {
        if (playbackRate == 0) {
            // At rate 0 a playing player is paused but counted as still playing; for example,
            // while playing, paused becomes false, matching lastPaused, so no event is sent.
            this.fakePaused = this.player.getPlayWhenReady() || this.fakePaused;
            super.pause();
        } else {
            if (this.fakePaused) {
                super.play();
                this.fakePaused = false;
            }
            super.setPlaybackRate(playbackRate);
        }
        this.currentPlaybackRate = playbackRate;
        this.updatePauseState();
    }
}

package com.valsafen.android.internal.exoplayer.events;

import com.valsafen.exoplayer2.ExoPlayer;

/**
 * The player's state as the page receives it (the constant's name in lower case).
 */
public enum PlaybackState {
    IDLE,
    BUFFERING,
    READY,
    ENDED;

    static PlaybackState fromExoPlayerState(int state) {
        switch (state) {
            case ExoPlayer.STATE_BUFFERING:
                return BUFFERING;
            case ExoPlayer.STATE_READY:
                return READY;
            case ExoPlayer.STATE_ENDED:
                return ENDED;
            // Any state not listed above maps to IDLE, so an unexpected state value never throws.
            default:
                return IDLE;
        }
    }
}

// Stand-in for the native media engine (not served by any registry): playback states and the player's event listener; decodes and renders nothing.
package com.valsafen.exoplayer2;

public interface ExoPlayer {

    /** Not prepared, stopped or failed. */
    int STATE_IDLE = 1;
    /** Prepared, but no media is buffered at the current position (or DRM keys are pending). */
    int STATE_BUFFERING = 2;
    /** Media is buffered at the current position; the clock runs while play is requested. */
    int STATE_READY = 3;
    /** The position reached the duration, or every stream ended. */
    int STATE_ENDED = 4;

    /** Player events; they are delivered on the thread the player was created on. */
    interface EventListener {

        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        default void onPlayerError(ExoPlaybackException error) {
        }

        default void onSeekProcessed() {
        }

        /** The media source reported another duration ({@link C#TIME_UNSET} if unknown). */
        default void onDurationChanged(long durationMs) {
        }
    }
}

package com.valsafen.android.internal.exoplayer.events;

import com.valsafen.android.internal.exoplayer.ExoPlayerWrapper;
import com.valsafen.exoplayer2.C;
import com.valsafen.exoplayer2.ExoPlaybackException;
import com.valsafen.exoplayer2.ExoPlayer;

/**
 * Turns the player's events into the page's: every state change as readystatechange, waiting and
 * playing while play is requested, ended, seeked, error and durationchange. Play and pause are
 * sent by the media controller.
 */
public class PlayerEventListener implements ExoPlayer.EventListener {

    private final EventForwarder forwarder;
    private int lastState;
    private boolean lastWaiting;
    private boolean lastPlaying;

    public PlayerEventListener(EventForwarder forwarder, ExoPlayerWrapper player) {
        this.forwarder = forwarder;
        // The fields are seeded from the player, so the first callback sends only real changes and
        // not the state the player already had.
        this.lastState = player.getPlaybackState();
        this.lastWaiting = player.getPlayWhenReady() && lastState == ExoPlayer.STATE_BUFFERING;
        this.lastPlaying = player.getPlayWhenReady() && lastState == ExoPlayer.STATE_READY;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        boolean waiting = playWhenReady && playbackState == ExoPlayer.STATE_BUFFERING;
        boolean playing = playWhenReady && playbackState == ExoPlayer.STATE_READY;
        // readystatechange goes out only when the state itself changes, not for a playWhenReady
        // change alone. ended follows it.
        if (playbackState != lastState) {
            forwarder.sendEvent(PlayerEventType.READYSTATE_CHANGE, PlaybackState.fromExoPlayerState(playbackState));
            if (playbackState == ExoPlayer.STATE_ENDED) {
                forwarder.sendEnded();
            }
        }
        // Waiting and playing are sent only on entering the condition, so repeated callbacks with
        // the same values send nothing.
        if (waiting && !lastWaiting) {
            forwarder.sendWaiting();
        }
        if (playing && !lastPlaying) {
            forwarder.sendPlaying();
        }
        lastState = playbackState;
        lastWaiting = waiting;
        lastPlaying = playing;
    }

    @Override
    public void onSeekProcessed() {
        forwarder.sendSeeked();
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        forwarder.sendError(error.getMessage());
    }

    /**
     * Sent in whole seconds; an unknown duration is not sent.
     */
    @Override
    public void onDurationChanged(long durationMs) {
        if (durationMs != C.TIME_UNSET) {
            // Integer division truncates: 90500 ms goes out as 90.
            forwarder.sendDurationChange(durationMs / 1000);
        }
    }
}

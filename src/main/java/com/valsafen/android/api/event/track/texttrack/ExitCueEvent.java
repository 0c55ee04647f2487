package com.valsafen.android.api.event.track.texttrack;

import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;

/**
 * Playback left a cue of the track.
 */
public interface ExitCueEvent extends TextTrackEvent<ExitCueEvent> {
    /**
     * The cue whose time range playback has just left.
     */
    TextTrackCue getCue();
}

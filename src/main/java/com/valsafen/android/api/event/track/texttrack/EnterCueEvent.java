package com.valsafen.android.api.event.track.texttrack;

import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;

/**
 * Playback entered a cue of the track.
 */
public interface EnterCueEvent extends TextTrackEvent<EnterCueEvent> {
    /**
     * The cue whose time range playback has just entered.
     */
    TextTrackCue getCue();
}

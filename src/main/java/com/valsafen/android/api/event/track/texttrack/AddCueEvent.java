package com.valsafen.android.api.event.track.texttrack;

import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;

/**
 * A cue was added to the track.
 */
public interface AddCueEvent extends TextTrackEvent<AddCueEvent> {
    /**
     * The cue that was added to the track.
     */
    TextTrackCue getCue();
}

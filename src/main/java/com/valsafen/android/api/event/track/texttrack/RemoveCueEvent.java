package com.valsafen.android.api.event.track.texttrack;

import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;

/**
 * A cue was removed from the track.
 */
public interface RemoveCueEvent extends TextTrackEvent<RemoveCueEvent> {
    /**
     * The cue that was removed from the track.
     */
    TextTrackCue getCue();
}

package com.valsafen.android.api.event.track.texttrack;

/**
 * The track's active cues changed.
 */
public interface CueChangeEvent extends TextTrackEvent<CueChangeEvent> {
}

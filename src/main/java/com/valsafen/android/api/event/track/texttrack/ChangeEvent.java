package com.valsafen.android.api.event.track.texttrack;

/**
 * The track's mode, ready state or active cues changed.
 */
public interface ChangeEvent extends TextTrackEvent<ChangeEvent> {
}

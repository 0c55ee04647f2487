package com.valsafen.android.api.event.track.texttrack.texttrackcue;

/**
 * The cue's fields changed, e.g. a date-range cue's end date.
 */
public interface UpdateEvent extends TextTrackCueEvent<UpdateEvent> {
}

package com.valsafen.android.api.event.track.mediatrack.list;

import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.api.player.track.mediatrack.MediaTrack;

/**
 * An audio or video track was added.
 */
public interface AddTrackEvent extends TrackListEvent<AddTrackEvent, MediaTrack<?>> {
}

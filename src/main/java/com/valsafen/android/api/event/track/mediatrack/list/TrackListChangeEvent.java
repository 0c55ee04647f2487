package com.valsafen.android.api.event.track.mediatrack.list;

import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.api.player.track.mediatrack.MediaTrack;

/**
 * An audio or video track changed, e.g. whether it is enabled.
 */
public interface TrackListChangeEvent extends TrackListEvent<TrackListChangeEvent, MediaTrack<?>> {
}

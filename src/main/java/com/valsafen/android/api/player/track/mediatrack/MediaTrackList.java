package com.valsafen.android.api.player.track.mediatrack;

import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.api.player.track.mediatrack.quality.Quality;
import com.valsafen.android.api.util.SimpleList;

/**
 * The audio or the video tracks of the player.
 */
public interface MediaTrackList<Q extends Quality> extends SimpleList<MediaTrack<Q>>, EventDispatcher<TrackListEvent> {
}

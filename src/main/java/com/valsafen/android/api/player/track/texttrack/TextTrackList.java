package com.valsafen.android.api.player.track.texttrack;

import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.api.util.SimpleList;

/**
 * The text tracks of the player.
 */
public interface TextTrackList extends SimpleList<TextTrack>, EventDispatcher<TrackListEvent> {
}

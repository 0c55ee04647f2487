package com.valsafen.android.api.event.track.tracklist;

import com.valsafen.android.api.event.Event;

/**
 * An event of a track list about one of its tracks.
 *
 * @param <T> the type of the list's tracks.
 */
public interface TrackListEvent<E extends TrackListEvent<E, T>, T> extends Event<E> {
    /**
     * The track the event is about, typed by the list's track type.
     */
    T getTrack();
}

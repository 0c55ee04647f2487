/*
 * Base of track list events: keeps the track handed in by a list's factory and the date parsed
 * from the payload, and returns that track as is, null included.
 */
package com.valsafen.android.internal.player.track;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.internal.event.BaseEvent;
import com.valsafen.android.internal.util.DateUtil;

import org.json.JSONObject;

/**
 * A track list event, dated from its payload.
 */
public class TrackListEventImpl<E extends TrackListEvent<E, T>, T> extends BaseEvent<E> implements TrackListEvent<E, T> {
    private final T track;

    /**
     * Protected, so only subclasses such as the text track list's events build it.
     */
    protected TrackListEventImpl(EventType<E> type, JSONObject json, T track) {
        super(type, DateUtil.parseDate(json));
        this.track = track;
    }

    @Override
    public T getTrack() {
        return track;
    }
}

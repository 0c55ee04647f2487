/*
 * Declares the three EventType constants of the text track list, with factories from
 * TextTrackListEvents; the name strings match the audio and video list ones.
 */
package com.valsafen.android.api.event.track.texttrack.list;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.texttrack.list.TextTrackListEvents;

/**
 * The types of the events of the text track list.
 */
public class TextTrackListEventTypes {
    public static final EventType<AddTrackEvent> ADDTRACK = new EventTypeImpl<>("addtrack", TextTrackListEvents.ADD_TRACK_FACTORY);

    public static final EventType<RemoveTrackEvent> REMOVETRACK = new EventTypeImpl<>("removetrack", TextTrackListEvents.REMOVE_TRACK_FACTORY);

    /**
     * TrackListChangeEvent here is the text-track interface from this package, not the media-track
     * one.
     */
    public static final EventType<TrackListChangeEvent> TRACKLISTCHANGE = new EventTypeImpl<>("change", TextTrackListEvents.TRACK_LIST_CHANGE_FACTORY);
}

/*
 * Declares the three EventType constants of the audio and video track lists, each built from a
 * name and a factory held by MediaTrackListEvents.
 */
package com.valsafen.android.api.event.track.mediatrack.list;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.track.mediatrack.list.MediaTrackListEvents;

/**
 * The types of the events of the audio and the video track lists.
 */
public class MediaTrackListEventTypes {
    public static final EventType<AddTrackEvent> ADDTRACK = new EventTypeImpl<>("addtrack", MediaTrackListEvents.ADD_TRACK_FACTORY);

    public static final EventType<RemoveTrackEvent> REMOVETRACK = new EventTypeImpl<>("removetrack", MediaTrackListEvents.REMOVE_TRACK_FACTORY);

    /**
     * The name string is just change, shorter than the constant name TRACKLISTCHANGE.
     */
    public static final EventType<TrackListChangeEvent> TRACKLISTCHANGE = new EventTypeImpl<>("change", MediaTrackListEvents.TRACK_LIST_CHANGE_FACTORY);
}

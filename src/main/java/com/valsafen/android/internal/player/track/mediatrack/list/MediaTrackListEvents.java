package com.valsafen.android.internal.player.track.mediatrack.list;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.mediatrack.list.AddTrackEvent;
import com.valsafen.android.api.event.track.mediatrack.list.RemoveTrackEvent;
import com.valsafen.android.api.event.track.mediatrack.list.TrackListChangeEvent;
import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.player.track.TrackListEventImpl;
import com.valsafen.android.internal.util.JsonUtils;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import org.json.JSONObject;

/**
 * The events of the audio and the video track lists, built with the list as context. The payload
 * names the track by its reference id, "jsObjectRefId".
 */
public class MediaTrackListEvents {
    public static final EventFactory<AddTrackEvent, MediaTrackListImpl<?>> ADD_TRACK_FACTORY = (javaScript, type, json, list) ->
            new Add(type, json, list.createTrack(javaScript, new JsonObjectWrapper(json)));

    public static final EventFactory<RemoveTrackEvent, MediaTrackListImpl<?>> REMOVE_TRACK_FACTORY = (javaScript, type, json, list) ->
            new Remove(type, json, list.findTrack(JsonUtils.getRefId(new JsonObjectWrapper(json))));

    public static final EventFactory<TrackListChangeEvent, MediaTrackListImpl<?>> TRACK_LIST_CHANGE_FACTORY = (javaScript, type, json, list) ->
            new Change(type, json, list.findTrack(JsonUtils.getRefId(new JsonObjectWrapper(json))));

    private static class Add extends TrackListEventImpl<AddTrackEvent, MediaTrack<?>> implements AddTrackEvent {
        Add(EventType<AddTrackEvent> type, JSONObject json, MediaTrack<?> track) {
            super(type, json, track);
        }
    }

    private static class Remove extends TrackListEventImpl<RemoveTrackEvent, MediaTrack<?>> implements RemoveTrackEvent {
        Remove(EventType<RemoveTrackEvent> type, JSONObject json, MediaTrack<?> track) {
            super(type, json, track);
        }
    }

    private static class Change extends TrackListEventImpl<TrackListChangeEvent, MediaTrack<?>> implements TrackListChangeEvent {
        Change(EventType<TrackListChangeEvent> type, JSONObject json, MediaTrack<?> track) {
            super(type, json, track);
        }
    }
}

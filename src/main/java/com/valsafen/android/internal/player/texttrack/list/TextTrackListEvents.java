/*
 * Three factories turn the page's add, remove and change payloads for the text track list into
 * events carrying a TextTrack. Add builds a fresh track from the payload through TextTrackFactory
 * with the list's dispatcher and the list as parent; remove and change look up the already listed
 * track by reference id, so their track is null when the id isn't listed. The event classes are
 * private and add nothing to TrackListEventImpl beyond their interface.
 */
package com.valsafen.android.internal.player.texttrack.list;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.texttrack.list.AddTrackEvent;
import com.valsafen.android.api.event.track.texttrack.list.RemoveTrackEvent;
import com.valsafen.android.api.event.track.texttrack.list.TrackListChangeEvent;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.player.track.TrackListEventImpl;
import com.valsafen.android.internal.player.track.WebTextTracks;
import com.valsafen.android.internal.player.track.text.MetadataTextTrack;
import com.valsafen.android.internal.player.track.text.TextTrackFactory;
import com.valsafen.android.internal.util.JsonUtils;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import org.json.JSONObject;

/**
 * The events of the text track list, built with the list as context. The payload names the track
 * by its reference id, "jsObjectRefId"; an added track is the listed one or is built from the
 * payload as handleAddTextTrackEvent gets it.
 */
public class TextTrackListEvents {
    /**
     * A new track object is built for every add event, even when its id is already listed; the
     * list's add processor keeps only the first one with that id.
     */
    public static final EventFactory<AddTrackEvent, WebTextTracks<MetadataTextTrack>> ADD_TRACK_FACTORY = (javaScript, type, json, list) ->
            new Add(type, json, TextTrackFactory.createTextTrack(javaScript, list.getPlayerEventDispatcher(), list, new JsonObjectWrapper(json)));

    /**
     * Null when the track was never listed; the list's remove processor then skips it.
     */
    public static final EventFactory<RemoveTrackEvent, WebTextTracks<MetadataTextTrack>> REMOVE_TRACK_FACTORY = (javaScript, type, json, list) ->
            new Remove(type, json, list.findTrack(JsonUtils.getRefId(new JsonObjectWrapper(json))));

    /**
     * A null track is passed on to updateTrack, whose contract allows it.
     */
    public static final EventFactory<TrackListChangeEvent, WebTextTracks<MetadataTextTrack>> TRACK_LIST_CHANGE_FACTORY = (javaScript, type, json, list) ->
            new Change(type, json, list.findTrack(JsonUtils.getRefId(new JsonObjectWrapper(json))));

    private static class Add extends TrackListEventImpl<AddTrackEvent, TextTrack> implements AddTrackEvent {
        Add(EventType<AddTrackEvent> type, JSONObject json, TextTrack track) {
            super(type, json, track);
        }
    }

    private static class Remove extends TrackListEventImpl<RemoveTrackEvent, TextTrack> implements RemoveTrackEvent {
        Remove(EventType<RemoveTrackEvent> type, JSONObject json, TextTrack track) {
            super(type, json, track);
        }
    }

    private static class Change extends TrackListEventImpl<TrackListChangeEvent, TextTrack> implements TrackListChangeEvent {
        Change(EventType<TrackListChangeEvent> type, JSONObject json, TextTrack track) {
            super(type, json, track);
        }
    }
}

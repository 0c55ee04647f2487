package com.valsafen.android.internal.player.track.text;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.texttrack.AddCueEvent;
import com.valsafen.android.api.event.track.texttrack.ChangeEvent;
import com.valsafen.android.api.event.track.texttrack.CueChangeEvent;
import com.valsafen.android.api.event.track.texttrack.EnterCueEvent;
import com.valsafen.android.api.event.track.texttrack.ExitCueEvent;
import com.valsafen.android.api.event.track.texttrack.RemoveCueEvent;
import com.valsafen.android.api.event.track.texttrack.TextTrackEvent;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.internal.event.BaseEvent;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.player.cue.BaseTextTrackCue;
import com.valsafen.android.internal.player.cue.TextTrackCueFactory;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JsonUtils;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * An event of a text track, built with the track as context. The cue events carry the cue of the
 * payload's "cue" object: a new cue, typed by the track's type, for ADDCUE, and the track's own
 * cue for the others.
 */
public class TextTrackEventImpl<E extends TextTrackEvent<E>> extends BaseEvent<E> implements TextTrackEvent<E> {
    public static final EventFactory<AddCueEvent, MetadataTextTrack> ADD_CUE_FACTORY = (javaScript, type, json, track) ->
            new AddCue(type, json, TextTrackCueFactory.create(track.getPlayerEventDispatcher(), JsonUtils.asString(json), JsonUtils.getJsonObject(json, "cue"), track.getType()));

    public static final EventFactory<RemoveCueEvent, MetadataTextTrack> REMOVE_CUE_FACTORY = (javaScript, type, json, track) ->
            new RemoveCue(type, json, findCue(track, json));

    public static final EventFactory<ChangeEvent, MetadataTextTrack> CHANGE_FACTORY = (javaScript, type, json, track) ->
            new Change(type, json);

    public static final EventFactory<CueChangeEvent, MetadataTextTrack> CUE_CHANGE_FACTORY = (javaScript, type, json, track) ->
            new CueChange(type, json);

    public static final EventFactory<EnterCueEvent, MetadataTextTrack> ENTER_CUE_FACTORY = (javaScript, type, json, track) ->
            new EnterCue(type, json, findCue(track, json));

    public static final EventFactory<ExitCueEvent, MetadataTextTrack> EXIT_CUE_FACTORY = (javaScript, type, json, track) ->
            new ExitCue(type, json, findCue(track, json));

    private final TextTrackCue cue;

    private TextTrackEventImpl(EventType<E> type, JSONObject json, TextTrackCue cue) {
        super(type, DateUtil.parseDate(json));
        this.cue = cue;
    }

    public TextTrackCue getCue() {
        return cue;
    }

    /**
     * @return the track's cue equal to the payload's "cue", or null.
     */
    private static TextTrackCue findCue(MetadataTextTrack track, JSONObject json) {
        TextTrackCue cue = TextTrackCueFactory.createFromJson(JsonUtils.getJsonObject(json, "cue"), track.getType());
        List<BaseTextTrackCue> found = track.getCues().filterCues(Collections.singletonList(cue));
        return found.isEmpty() ? null : found.get(0);
    }

    private static class AddCue extends TextTrackEventImpl<AddCueEvent> implements AddCueEvent {
        AddCue(EventType<AddCueEvent> type, JSONObject json, TextTrackCue cue) {
            super(type, json, cue);
        }
    }

    private static class RemoveCue extends TextTrackEventImpl<RemoveCueEvent> implements RemoveCueEvent {
        RemoveCue(EventType<RemoveCueEvent> type, JSONObject json, TextTrackCue cue) {
            super(type, json, cue);
        }
    }

    private static class Change extends TextTrackEventImpl<ChangeEvent> implements ChangeEvent {
        Change(EventType<ChangeEvent> type, JSONObject json) {
            super(type, json, null);
        }
    }

    private static class CueChange extends TextTrackEventImpl<CueChangeEvent> implements CueChangeEvent {
        CueChange(EventType<CueChangeEvent> type, JSONObject json) {
            super(type, json, null);
        }
    }

    private static class EnterCue extends TextTrackEventImpl<EnterCueEvent> implements EnterCueEvent {
        EnterCue(EventType<EnterCueEvent> type, JSONObject json, TextTrackCue cue) {
            super(type, json, cue);
        }
    }

    private static class ExitCue extends TextTrackEventImpl<ExitCueEvent> implements ExitCueEvent {
        ExitCue(EventType<ExitCueEvent> type, JSONObject json, TextTrackCue cue) {
            super(type, json, cue);
        }
    }
}

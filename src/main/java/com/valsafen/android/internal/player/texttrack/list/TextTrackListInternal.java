/*
 * Mirrors the player's JavaScript text track list on the Java side. The constructor registers this
 * object as a JavaScript interface under a fixed name and creates the track factory. Only then
 * does it run the script that attaches the add-track relay, which calls back into that interface.
 * When handleAddTextTrackEvent is called from JS, the factory resolves a track from the JSON, and
 * the event is forwarded to the player event dispatcher under this list's JS reference.
 * updateTrack copies mode and ready state from event JSON into an existing track. The three event
 * type getters tell the base class which text track list events it raises.
 */
package com.valsafen.android.internal.player.texttrack.list;

import android.webkit.JavascriptInterface;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.texttrack.list.TextTrackListEventTypes;
import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.api.player.track.texttrack.TextTrackList;
import com.valsafen.android.api.player.track.texttrack.TextTrackMode;
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState;
import com.valsafen.android.internal.event.EventDispatcher;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.player.track.WebTextTracks;
import com.valsafen.android.internal.player.track.text.MetadataTextTrack;
import com.valsafen.android.internal.player.track.text.TextTrackFactory;
import com.valsafen.android.internal.util.JsonUtils;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import java.util.ArrayList;
import java.util.Iterator;

public class TextTrackListInternal extends WebTextTracks<MetadataTextTrack> implements TextTrackList, InternalEventDispatcher<TrackListEvent> {

    /**
     * Name of TextTracks container injected in JS scope
     */
    private static final String JAVA_TEXTTRACKS_JS_INTERFACE = "valsafenJavaTextTracks";

    private static final String PLAYER_TEXT_TRACKS = "player.textTracks";
    private static final String JS_ATTACH_ADD_TEXT_TRACK_PROCESSOR_FUNC = "valsafenEventProcessors.attachAddTextTrackProcessor();";

    private final TextTrackFactory trackFactory;

    public TextTrackListInternal(EventDispatcher eventDispatcher, JavaScriptExecutor javaScript) {
        super(eventDispatcher);
        // inject text tracks container in JS scope
        javaScript.addJavascriptInterface(this, JAVA_TEXTTRACKS_JS_INTERFACE);

        // The factory is given this list together with the executor and dispatcher. It is created
        // after the interface registration and before the relay script runs.
        this.trackFactory = TextTrackFactory.create(javaScript, eventDispatcher, this);

        // /////////////////////////////////////
        // Attach relay function for Player's addtrack event
        // /////////////////////////////////////
        javaScript.execute(JS_ATTACH_ADD_TEXT_TRACK_PROCESSOR_FUNC);
    }

    @Override
    protected EventType<? extends TrackListEvent<?, TextTrack>> getAddTrackEventType() {
        return TextTrackListEventTypes.ADDTRACK;
    }

    @Override
    protected EventType<? extends TrackListEvent<?, TextTrack>> getRemoveTrackEventType() {
        return TextTrackListEventTypes.REMOVETRACK;
    }

    @Override
    protected EventType<? extends TrackListEvent<?, TextTrack>> getTrackListChangeEventType() {
        return TextTrackListEventTypes.TRACKLISTCHANGE;
    }

    /**
     * Carries both the Android WebView and the Crosswalk JavascriptInterface annotations so either
     * web view can call it. The argument is the add-track event serialised as JSON. The track is
     * obtained before the event is dispatched, and the same JSON string is passed on as the event
     * payload.
     */
    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public MetadataTextTrack handleAddTextTrackEvent(String jsonObject) {
        MetadataTextTrack track = trackFactory.getTrack(jsonObject);
        getPlayerEventDispatcher().handleEvent(getJsRef(), TextTrackListEventTypes.ADDTRACK.getName(), jsonObject);
        return track;
    }

    @Override
    public Iterator<TextTrack> iterator() {
        // Returns an iterator over a copy of trackList, so adding or removing tracks during
        // iteration does not affect it.
        return new ArrayList<TextTrack>(trackList).iterator();
    }

    @Override
    public String toString() {
        return "TextTrackListImpl{" +
                "trackList=" + trackList +
                '}' + super.toString();
    }

    /**
     * A null track or event JSON makes this a no-op. Otherwise the event JSON is expected to hold
     * a "track" object with a string "mode" and an int "readyState". The mode goes through
     * applyMode, and the ready state is set directly.
     */
    @Override
    public void updateTrack(MetadataTextTrack track, JsonObjectWrapper trackEventJson) {
        // return when track or trackEventJson is null
        if (track == null || trackEventJson == null) {
            return;
        }
        JsonObjectWrapper infoJson = JsonUtils.getJsonObject(trackEventJson, "track");

        track.applyMode(TextTrackMode.from(infoJson.getString("mode")));
        track.setReadyState(TextTrackReadyState.from(infoJson.getInt("readyState")));
    }

    /**
     * This expression is the JS path used as the source reference when add-track events are
     * forwarded to the dispatcher.
     */
    @Override
    public String getJsRef() {
        return PLAYER_TEXT_TRACKS;
    }
}

package com.valsafen.android.internal.player.track;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.player.track.Track;
import com.valsafen.android.internal.event.EventDispatcher;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.player.Resettable;
import com.valsafen.android.internal.util.JavaScriptExecutor;

/**
 * Base of the Java mirrors of the page's tracks, text and media. The page keeps each mirrored
 * track under the reference id it sends, and the track is addressed there in scripts and events.
 */
public abstract class TextTrackBase<T extends TextTrackBase<T>> implements Track, InternalEventDispatcher<Event>, Resettable {
    /**
     * This is the page-side map that holds each mirrored track under its reference id.
     */
    private static final String JS_TRACK_MIRRORING_MAP = "valsafenEventProcessors.trackMirroringMap";

    protected final JavaScriptExecutor javaScript;
    private final String refId;
    private final EventDispatcher playerEventDispatcher;
    private final String kind;
    private final String id;
    private final int uid;
    private final String label;
    private final String language;

    protected TextTrackBase(JavaScriptExecutor javaScript, String refId, EventDispatcher playerEventDispatcher, String kind, String id, int uid, String label, String language) {
        this.javaScript = javaScript;
        this.refId = refId;
        this.playerEventDispatcher = playerEventDispatcher;
        this.kind = kind;
        this.id = id;
        this.uid = uid;
        this.label = label;
        this.language = language;
    }

    public String getRefId() {
        return refId;
    }

    @Override
    public String getJsRef() {
        // refId goes into the script as is, without quotes. A refId of 7 gives
        // valsafenEventProcessors.trackMirroringMap.get(7).
        return JS_TRACK_MIRRORING_MAP + ".get(" + refId + ")";
    }

    @Override
    public EventDispatcher getPlayerEventDispatcher() {
        return playerEventDispatcher;
    }

    @Override
    public String getKind() {
        return kind;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public int getUid() {
        return uid;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String getLanguage() {
        return language;
    }

    protected void runScript(String script) {
        javaScript.execute(script);
    }

    /**
     * Called by the track's list once the track is in it, so only listed tracks handle events.
     */
    protected void registerEventProcessors() {
    }

    /**
     * This must return this track itself, because reset uses it as the key for removing listeners.
     */
    protected abstract T self();

    /**
     * Drops every listener and processor registered on this track.
     */
    @Override
    public void reset() {
        // Listeners are keyed by the object self() returns, so registration and removal must use
        // that same object.
        playerEventDispatcher.removeAllEventListeners(self());
    }

    @Override
    public String toString() {
        return "{refId='" + refId + '\'' +
                ", kind='" + kind + '\'' +
                ", id='" + id + '\'' +
                ", uid=" + uid +
                ", label='" + label + '\'' +
                ", language='" + language + '\'' +
                '}';
    }
}

/*
 * Holds one text track cue's id, uid, start and end times and JSON content, and sends listener
 * calls for the cue to a shared player event dispatcher, keyed by the cue instance. The
 * constructor stores every field and then calls init, a hook that subclasses override. Because
 * init runs inside this constructor, a subclass's own fields are not yet assigned when it runs.
 * reset drops every listener the dispatcher holds for this cue. Equality and hashing use id, times
 * and the content's string form, never uid or the JS reference.
 */
package com.valsafen.android.internal.player.cue;

import androidx.annotation.NonNull;

import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.texttrack.texttrackcue.TextTrackCueEvent;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.event.EventDispatcher;
import com.valsafen.android.internal.player.Resettable;

import java.util.Objects;

import org.json.JSONObject;

public class BaseTextTrackCue implements TextTrackCue, Resettable, InternalEventDispatcher<TextTrackCueEvent> {

    private final EventDispatcher playerEventDispatcher;
    private final String jsObjectRef;
    private String id;
    private long uid;
    private double startTime;
    private double endTime;
    private JSONObject content;

    /**
     * init must stay the last step, so that an override can already read the dispatcher and the
     * other base fields set above.
     */
    BaseTextTrackCue(EventDispatcher playerEventDispatcher, String jsRef, String id, long uid, double startTime, double endTime, JSONObject content) {
        this.playerEventDispatcher = playerEventDispatcher;
        this.jsObjectRef = jsRef;
        this.id = id;
        this.uid = uid;
        this.startTime = startTime;
        this.endTime = endTime;
        this.content = content;
        init();
    }

    /**
     * Hook for subclasses to register event processors. Here it does nothing, so a plain cue only
     * gets the listeners added through addEventListener.
     */
    public void init() { /* do nothing */ }

    @Override
    public <T extends TextTrackCueEvent> void addEventListener(EventType<T> eventType, EventListener<? super T> eventListener) {
        playerEventDispatcher.addEventListener(this, eventType, eventListener);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check keeps a subclass cue from ever equalling a plain cue with the same
        // data.
        if (o == null || getClass() != o.getClass()) return false;
        BaseTextTrackCue that = (BaseTextTrackCue) o;
        // Content is compared by its JSON text, and two null contents count as equal. Two objects
        // built for the same cue with different uid or jsRef still compare equal.
        return that.startTime == startTime && that.endTime == endTime && that.getId().equals(getId())
                && ((that.content == null && content == null) || (that.content != null && that.content.toString().equals(content != null ? content.toString() : null)));
    }

    @Override
    public JSONObject getContent() {
        return content;
    }

    @Override
    public double getEndTime() {
        return endTime;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getJsRef() {
        return jsObjectRef;
    }

    @Override
    public EventDispatcher getPlayerEventDispatcher() {
        return playerEventDispatcher;
    }

    @Override
    public double getStartTime() {
        return startTime;
    }

    @Override
    public long getUid() {
        return uid;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, with content as text, so cues that are
        // equal also hash alike.
        return (Objects.hash(id, startTime, endTime, content != null ? content.toString() : null));
    }

    @Override
    public <T extends TextTrackCueEvent> void removeEventListener(EventType<T> eventType, EventListener<? super T> eventListener) {
        playerEventDispatcher.removeEventListener(this, eventType, eventListener);
    }

    @Override
    public void reset() {
        // Listeners are stored by the dispatcher against this instance, so this clears them all.
        // The cue keeps no list of its own.
        playerEventDispatcher.removeAllEventListeners(this);
    }

    @NonNull
    @Override
    public String toString() {
        return "TextTrackCueImpl{" +
                "id='" + id + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", content=" + content +
                '}';
    }
}

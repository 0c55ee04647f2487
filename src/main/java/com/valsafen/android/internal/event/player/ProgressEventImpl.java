/*
 * Represents a player progress update carrying the playback position. FACTORY reads currentTime
 * and the timestamp from the JSON object and keeps the event type supplied by the caller. The
 * getter simply returns the stored position.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.ProgressEvent;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import java.util.Date;

import org.json.JSONObject;

public class ProgressEventImpl extends PlayerEventBase<ProgressEvent> implements ProgressEvent {
    public static final PlayerEventFactory<ProgressEvent> FACTORY = new PlayerEventFactory<ProgressEvent>() {
        @Override
        public ProgressEvent createEvent(JavaScriptExecutor javaScriptExecutor, EventTypeImpl<ProgressEvent, PlayerImpl> eventType,
                JSONObject eventJsonObject, PlayerImpl target) {
            JsonObjectWrapper eventObject = new JsonObjectWrapper(eventJsonObject);
            // The eventType argument is forwarded instead of a fixed constant, so the event
            // reports whichever type invoked this factory.
            return new ProgressEventImpl(
                    eventType,
                    DateUtil.parseDate(eventJsonObject),
                    eventObject.getDouble("currentTime")
            );
        }
    };

    /**
     * Position taken from the JSON currentTime key at construction and never modified.
     */
    private final double currentTime;

    public ProgressEventImpl(EventType<ProgressEvent> eventType, Date timeStamp, double currentTime) {
        super(eventType, timeStamp);
        this.currentTime = currentTime;
    }

    @Override
    public double getCurrentTime() {
        return currentTime;
    }
}

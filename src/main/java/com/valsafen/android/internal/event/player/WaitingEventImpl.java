/*
 * Represents the player waiting for data as an immutable event of fixed type
 * PlayerEventTypes.WAITING, with the playback position kept as a String. FACTORY reads
 * "currentTime" through JsonObjectWrapper.getString and the timestamp through DateUtil. The
 * eventType, executor and context arguments are not read.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.event.player.WaitingEvent;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import java.util.Date;

import org.json.JSONObject;

public class WaitingEventImpl extends PlayerEventBase<WaitingEvent> implements WaitingEvent {

    /**
     * The position is text here, so any numeric comparison needs the caller to parse it first.
     */
    private final String currentTime;

    public WaitingEventImpl(Date timestamp, String currentTime) {
        super(PlayerEventTypes.WAITING, timestamp);
        this.currentTime = currentTime;
    }

    public static final PlayerEventFactory<WaitingEvent> FACTORY = new PlayerEventFactory<WaitingEvent>() {
        @Override
        public WaitingEvent createEvent(
                JavaScriptExecutor javaScriptExecutor,
                EventTypeImpl<WaitingEvent, PlayerImpl> eventType,
                JSONObject eventData,
                PlayerImpl context) {
            JsonObjectWrapper w = new JsonObjectWrapper(eventData);
            return new WaitingEventImpl(DateUtil.parseDate(eventData), w.getString("currentTime"));
        }
    };

    @Override
    public String getCurrentTime() {
        return this.currentTime;
    }

}

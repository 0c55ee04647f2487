/*
 * Reports periodic playback progress as an immutable event of fixed type
 * PlayerEventTypes.TIMEUPDATE. It holds the media position and an optional program date-time.
 * FACTORY reads "currentTime" as a double. Only when the payload has "currentProgramDateTime" does
 * it parse that string into a Date through DateUtil. The event timestamp is parsed separately from
 * the whole payload.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.event.player.TimeUpdateEvent;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import java.util.Date;

import org.json.JSONObject;

public class TimeUpdateEventImpl extends PlayerEventBase<TimeUpdateEvent> implements TimeUpdateEvent {

    private final double currentTime;

    /**
     * Null whenever the payload carried no program date-time, so callers must check it before use.
     */
    private final Date currentProgramDateTime;

    public TimeUpdateEventImpl(Date timestamp, double currentTime, Date currentProgramDateTime) {
        super(PlayerEventTypes.TIMEUPDATE, timestamp);
        this.currentTime = currentTime;
        this.currentProgramDateTime = currentProgramDateTime;
    }

    public static final PlayerEventFactory<TimeUpdateEvent> FACTORY = new PlayerEventFactory<TimeUpdateEvent>() {
        @Override
        public TimeUpdateEvent createEvent(
                JavaScriptExecutor javaScriptExecutor,
                EventTypeImpl<TimeUpdateEvent, PlayerImpl> eventType,
                JSONObject eventData,
                PlayerImpl context) {
            JsonObjectWrapper w = new JsonObjectWrapper(eventData);
            // The has() check keeps an absent key as null, so DateUtil.parseDate is only ever
            // given a value the payload actually contains.
            Date currentProgramDateTime = w.has("currentProgramDateTime") ? DateUtil.parseDate(w.getString("currentProgramDateTime")) : null;
            return new TimeUpdateEventImpl(DateUtil.parseDate(eventData), w.getDouble("currentTime"), currentProgramDateTime);
        }
    };

    @Override
    public Date getCurrentProgramDateTime() {
        return this.currentProgramDateTime;
    }

    @Override
    public double getCurrentTime() {
        return this.currentTime;
    }

}

/*
 * Holds a can-play notification from the player as an immutable event with a type, a timestamp and
 * a playback position stored as a double. FACTORY is the route from a JSON payload to an instance.
 * It parses the timestamp from the whole payload through DateUtil, reads the "currentTime" key
 * through JsonObjectWrapper.getDouble, and passes both to the constructor together with the
 * eventType it was handed.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.CanPlayEvent;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import java.util.Date;

import org.json.JSONObject;

public class CanPlayEventImpl extends PlayerEventBase<CanPlayEvent> implements CanPlayEvent {

    private final double currentTime;

    public CanPlayEventImpl(EventType<CanPlayEvent> eventType, Date timestamp, double currentTime) {
        super(eventType, timestamp);
        this.currentTime = currentTime;
    }

    /**
     * One shared factory instance keeps no state and serves every payload of this kind. It does
     * not read the javaScriptExecutor or context arguments. The eventType argument becomes the
     * event's type unchanged.
     */
    public static final PlayerEventFactory<CanPlayEvent> FACTORY = new PlayerEventFactory<CanPlayEvent>() {
        @Override
        public CanPlayEvent createEvent(
                JavaScriptExecutor javaScriptExecutor,
                EventTypeImpl<CanPlayEvent, PlayerImpl> eventType,
                JSONObject eventData,
                PlayerImpl context) {
            JsonObjectWrapper w = new JsonObjectWrapper(eventData);
            return new CanPlayEventImpl(eventType, DateUtil.parseDate(eventData), w.getDouble("currentTime"));
        }
    };

    @Override
    public double getCurrentTime() {
        return this.currentTime;
    }

}

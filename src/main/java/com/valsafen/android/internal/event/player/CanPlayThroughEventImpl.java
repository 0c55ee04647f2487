/*
 * Wraps the player's can-play-through notification as an immutable event carrying a type, a
 * timestamp and the playback position as a double. FACTORY is the path from a JSON payload to an
 * instance. DateUtil derives the timestamp from the payload, and JsonObjectWrapper.getDouble
 * supplies the "currentTime" value. The eventType the factory receives is forwarded to the base
 * class as is.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.CanPlayThroughEvent;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import java.util.Date;

import org.json.JSONObject;

public class CanPlayThroughEventImpl extends PlayerEventBase<CanPlayThroughEvent> implements CanPlayThroughEvent {

    private final double currentTime;

    public CanPlayThroughEventImpl(EventType<CanPlayThroughEvent> eventType, Date timestamp, double currentTime) {
        super(eventType, timestamp);
        this.currentTime = currentTime;
    }

    /**
     * This factory holds no state, so one instance can handle every payload of this kind. Its
     * javaScriptExecutor and context parameters are accepted but never consulted.
     */
    public static final PlayerEventFactory<CanPlayThroughEvent> FACTORY = new PlayerEventFactory<CanPlayThroughEvent>() {
        @Override
        public CanPlayThroughEvent createEvent(
                JavaScriptExecutor javaScriptExecutor,
                EventTypeImpl<CanPlayThroughEvent, PlayerImpl> eventType,
                JSONObject eventData,
                PlayerImpl context) {
            JsonObjectWrapper w = new JsonObjectWrapper(eventData);
            return new CanPlayThroughEventImpl(eventType, DateUtil.parseDate(eventData), w.getDouble("currentTime"));
        }
    };

    @Override
    public double getCurrentTime() {
        return this.currentTime;
    }

}

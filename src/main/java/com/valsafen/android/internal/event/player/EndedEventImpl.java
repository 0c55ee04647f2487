/*
 * Represents the end of playback as an immutable event holding the position where it stopped. The
 * constructor always passes PlayerEventTypes.ENDED to the base class, so the eventType argument
 * FACTORY receives is not used. The factory supplies only the timestamp, parsed through DateUtil,
 * and the "currentTime" double from JsonObjectWrapper.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.player.EndedEvent;
import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import java.util.Date;

import org.json.JSONObject;

public class EndedEventImpl extends PlayerEventBase<EndedEvent> implements EndedEvent {

    private final double currentTime;

    /**
     * Every instance reports the ENDED type, whatever type a caller registered the factory under.
     */
    public EndedEventImpl(Date timestamp, double currentTime) {
        super(PlayerEventTypes.ENDED, timestamp);
        this.currentTime = currentTime;
    }

    public static final PlayerEventFactory<EndedEvent> FACTORY = new PlayerEventFactory<EndedEvent>() {
        @Override
        public EndedEvent createEvent(
                JavaScriptExecutor javaScriptExecutor,
                EventTypeImpl<EndedEvent, PlayerImpl> eventType,
                JSONObject eventData,
                PlayerImpl context) {
            JsonObjectWrapper w = new JsonObjectWrapper(eventData);
            return new EndedEventImpl(DateUtil.parseDate(eventData), w.getDouble("currentTime"));
        }
    };

    @Override
    public double getCurrentTime() {
        return this.currentTime;
    }

}

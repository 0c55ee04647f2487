/*
 * Represents a pause as an immutable event holding the position at which playback stopped. Its
 * type is fixed to PlayerEventTypes.PAUSE, whatever eventType is handed to FACTORY. FACTORY takes
 * the timestamp through DateUtil and the position straight from the org.json object.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.player.PauseEvent;
import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import java.util.Date;

import org.json.JSONObject;

public class PauseEventImpl extends PlayerEventBase<PauseEvent> implements PauseEvent {

    private final double currentTime;

    public PauseEventImpl(Date timestamp, double currentTime) {
        super(PlayerEventTypes.PAUSE, timestamp);
        this.currentTime = currentTime;
    }

    public static final PlayerEventFactory<PauseEvent> FACTORY = new PlayerEventFactory<PauseEvent>() {
        @Override
        public PauseEvent createEvent(
                JavaScriptExecutor javaScriptExecutor,
                EventTypeImpl<PauseEvent, PlayerImpl> eventType,
                JSONObject eventData,
                PlayerImpl context) {
            new JsonObjectWrapper(eventData);
            // optDouble with a 0.0 fallback gives position 0.0 when "currentTime" is missing or
            // not numeric, so the result is never NaN. For example, {"currentTime": 42.3} yields
            // 42.3, and a payload without the key yields 0.0.
            return new PauseEventImpl(DateUtil.parseDate(eventData), eventData.optDouble("currentTime", 0.0));
        }
    };

    @Override
    public double getCurrentTime() {
        return this.currentTime;
    }

}

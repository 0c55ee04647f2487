/*
 * Turns a duration-change payload into an immutable event carrying the new media duration as a
 * boxed Double. FACTORY reads "duration" directly from the org.json object rather than through the
 * wrapper, and takes the timestamp from DateUtil. It forwards the eventType it receives.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.DurationChangeEvent;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import java.util.Date;

import org.json.JSONObject;

public class DurationChangeEventImpl extends PlayerEventBase<DurationChangeEvent> implements DurationChangeEvent {

    private final Double duration;

    public DurationChangeEventImpl(EventType<DurationChangeEvent> eventType, Date timestamp, Double duration) {
        super(eventType, timestamp);
        this.duration = duration;
    }

    public static final PlayerEventFactory<DurationChangeEvent> FACTORY = new PlayerEventFactory<DurationChangeEvent>() {
        @Override
        public DurationChangeEvent createEvent(
                JavaScriptExecutor javaScriptExecutor,
                EventTypeImpl<DurationChangeEvent, PlayerImpl> eventType,
                JSONObject eventData,
                PlayerImpl context) {
            new JsonObjectWrapper(eventData);
            // optDouble returns NaN when "duration" is absent or cannot be read as a number. The
            // boxed Double built here is therefore never null. For example, {"duration": 12.5}
            // yields 12.5, and a payload without the key yields NaN.
            return new DurationChangeEventImpl(eventType, DateUtil.parseDate(eventData), eventData.optDouble("duration"));
        }
    };

    @Override
    public Double getDuration() {
        return this.duration;
    }

}

/*
 * Represents the start of a seek. FACTORY takes the timestamp and current position from the JSON
 * object and builds an immutable event whose type is always SEEKING.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.event.player.SeekingEvent;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScriptExecutor;

import java.util.Date;

import org.json.JSONObject;

public class SeekingEventImpl extends PlayerEventBase<SeekingEvent> implements SeekingEvent {
    public static final PlayerEventFactory<SeekingEvent> FACTORY = new PlayerEventFactory<SeekingEvent>() {
        @Override
        public SeekingEvent createEvent(JavaScriptExecutor javaScriptExecutor, EventTypeImpl<SeekingEvent, PlayerImpl> eventType,
                JSONObject eventJsonObject, PlayerImpl target) {
            // Reads currentTime with optDouble directly on the JSONObject. A missing or
            // non-numeric value becomes 0 instead of making creation depend on the key.
            return new SeekingEventImpl(
                    DateUtil.parseDate(eventJsonObject),
                    eventJsonObject.optDouble("currentTime", 0)
            );
        }
    };

    /**
     * Position reported when seeking began; 0 if the JSON object held no numeric currentTime.
     */
    private final double currentTime;

    public SeekingEventImpl(Date timeStamp, double currentTime) {
        super(PlayerEventTypes.SEEKING, timeStamp);
        this.currentTime = currentTime;
    }

    @Override
    public double getCurrentTime() {
        return currentTime;
    }
}

/*
 * Represents the end of a seek. FACTORY reads the timestamp and the landing position from the JSON
 * object and builds an immutable event of type SEEKED.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.event.player.SeekedEvent;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScriptExecutor;

import java.util.Date;

import org.json.JSONObject;

public class SeekedEventImpl extends PlayerEventBase<SeekedEvent> implements SeekedEvent {
    public static final PlayerEventFactory<SeekedEvent> FACTORY = new PlayerEventFactory<SeekedEvent>() {
        @Override
        public SeekedEvent createEvent(JavaScriptExecutor javaScriptExecutor, EventTypeImpl<SeekedEvent, PlayerImpl> eventType,
                JSONObject eventJsonObject, PlayerImpl target) {
            // No wrapper is created. optDouble returns 0 when currentTime is absent or not a
            // number, so this factory does not rely on the key being present.
            return new SeekedEventImpl(
                    DateUtil.parseDate(eventJsonObject),
                    eventJsonObject.optDouble("currentTime", 0)
            );
        }
    };

    /**
     * Position after the seek, or 0 when the JSON object lacked a numeric currentTime.
     */
    private final double currentTime;

    public SeekedEventImpl(Date timeStamp, double currentTime) {
        super(PlayerEventTypes.SEEKED, timeStamp);
        this.currentTime = currentTime;
    }

    @Override
    public double getCurrentTime() {
        return currentTime;
    }
}

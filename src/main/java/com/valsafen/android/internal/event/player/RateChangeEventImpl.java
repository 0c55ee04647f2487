/*
 * Represents a playback-rate change. FACTORY reads currentTime and playbackRate from the JSON
 * object, along with the timestamp, and stores both numbers in an immutable event whose type is
 * always RATECHANGE.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.event.player.RateChangeEvent;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import java.util.Date;

import org.json.JSONObject;

public class RateChangeEventImpl extends PlayerEventBase<RateChangeEvent> implements RateChangeEvent {
    public static final PlayerEventFactory<RateChangeEvent> FACTORY = new PlayerEventFactory<RateChangeEvent>() {
        @Override
        public RateChangeEvent createEvent(JavaScriptExecutor javaScriptExecutor, EventTypeImpl<RateChangeEvent, PlayerImpl> eventType,
                JSONObject eventJsonObject, PlayerImpl target) {
            JsonObjectWrapper eventObject = new JsonObjectWrapper(eventJsonObject);
            // Both values are read through the wrapper's getDouble, so their behaviour on a
            // missing key is the same as for the other wrapper-based reads in these factories.
            return new RateChangeEventImpl(
                    DateUtil.parseDate(eventJsonObject),
                    eventObject.getDouble("currentTime"),
                    eventObject.getDouble("playbackRate")
            );
        }
    };

    /**
     * Position at the moment the rate changed.
     */
    private final double currentTime;
    /**
     * Rate as reported in the playbackRate key, stored without any conversion or range check.
     */
    private final double playbackRate;

    public RateChangeEventImpl(Date timeStamp, double currentTime, double playbackRate) {
        // The type is fixed here, which is why the factory's eventType argument is not needed.
        super(PlayerEventTypes.RATECHANGE, timeStamp);
        this.currentTime = currentTime;
        this.playbackRate = playbackRate;
    }

    @Override
    public double getCurrentTime() {
        return currentTime;
    }

    @Override
    public double getPlaybackRate() {
        return playbackRate;
    }
}

/*
 * Represents a change in the player's ready state. FACTORY converts the integer readyState into a
 * ReadyState through ReadyState.from and reads the position from the JSON object. It builds an
 * immutable event of type READYSTATECHANGE.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.event.player.ReadyStateChangeEvent;
import com.valsafen.android.api.player.ReadyState;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import java.util.Date;

import org.json.JSONObject;

public class ReadyStateChangeEventImpl extends PlayerEventBase<ReadyStateChangeEvent> implements ReadyStateChangeEvent {
    public static final PlayerEventFactory<ReadyStateChangeEvent> FACTORY = new PlayerEventFactory<ReadyStateChangeEvent>() {
        @Override
        public ReadyStateChangeEvent createEvent(JavaScriptExecutor javaScriptExecutor, EventTypeImpl<ReadyStateChangeEvent, PlayerImpl> eventType,
                JSONObject eventJsonObject, PlayerImpl target) {
            JsonObjectWrapper eventObject = new JsonObjectWrapper(eventJsonObject);
            // currentTime is read with org.json's optDouble on the raw object, not through the
            // wrapper. A missing or non-numeric value therefore gives 0 instead of whatever the
            // wrapper does. readyState goes through the wrapper's getInt before ReadyState.from
            // converts the number.
            return new ReadyStateChangeEventImpl(
                    DateUtil.parseDate(eventJsonObject),
                    eventJsonObject.optDouble("currentTime", 0),
                    ReadyState.from(eventObject.getInt("readyState"))
            );
        }
    };

    /**
     * 0 when the JSON object had no usable currentTime value.
     */
    private final double currentTime;
    /**
     * Whatever ReadyState.from produced for the JSON integer; no further check is done here.
     */
    private final ReadyState readyState;

    public ReadyStateChangeEventImpl(Date timeStamp, double currentTime, ReadyState readyState) {
        super(PlayerEventTypes.READYSTATECHANGE, timeStamp);
        this.currentTime = currentTime;
        this.readyState = readyState;
    }

    @Override
    public double getCurrentTime() {
        return currentTime;
    }

    @Override
    public ReadyState getReadyState() {
        return readyState;
    }
}

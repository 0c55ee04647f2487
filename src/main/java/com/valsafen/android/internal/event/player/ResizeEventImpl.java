/*
 * Represents a resize of the player. FACTORY reads currentTime, width and height from the JSON
 * object together with the timestamp and stores them in an immutable event of type RESIZE. The
 * getters return the stored values.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.event.player.ResizeEvent;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import java.util.Date;

import org.json.JSONObject;

public class ResizeEventImpl extends PlayerEventBase<ResizeEvent> implements ResizeEvent {
    public static final PlayerEventFactory<ResizeEvent> FACTORY = new PlayerEventFactory<ResizeEvent>() {
        @Override
        public ResizeEvent createEvent(JavaScriptExecutor javaScriptExecutor, EventTypeImpl<ResizeEvent, PlayerImpl> eventType,
                JSONObject eventJsonObject, PlayerImpl target) {
            JsonObjectWrapper eventObject = new JsonObjectWrapper(eventJsonObject);
            // Arguments must follow the constructor order of time, width, then height. Swapping
            // the last two would silently exchange the dimensions, because both are ints.
            return new ResizeEventImpl(
                    DateUtil.parseDate(eventJsonObject),
                    eventObject.getDouble("currentTime"),
                    eventObject.getInt("width"),
                    eventObject.getInt("height")

            );
        }
    };

    /**
     * Position when the resize occurred.
     */
    private final double currentTime;
    /**
     * Integer width from the JSON width key; getInt is used, so fractional values are not kept as
     * fractions.
     */
    private final int width;
    private final int height;

    /**
     * Width comes before height here even though the getters below are declared height first.
     */
    public ResizeEventImpl(Date timeStamp, double currentTime, int width, int height) {
        super(PlayerEventTypes.RESIZE, timeStamp);
        this.currentTime = currentTime;
        this.width = width;
        this.height = height;
    }

    @Override
    public double getCurrentTime() {
        return currentTime;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getWidth() {
        return width;
    }
}

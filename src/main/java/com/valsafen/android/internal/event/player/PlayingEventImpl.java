/*
 * Represents the player's playing event. The static FACTORY parses the JSON timestamp and the
 * currentTime value and passes both to the constructor. The result is an immutable event whose
 * only payload is that position.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.event.player.PlayingEvent;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import java.util.Date;

import org.json.JSONObject;

public class PlayingEventImpl extends PlayerEventBase<PlayingEvent> implements PlayingEvent {
    /**
     * Only the JSON object is used. The executor, the event type argument and the player target
     * are ignored, because the constructor always sets PLAYING as the type.
     */
    public static final PlayerEventFactory<PlayingEvent> FACTORY = new PlayerEventFactory<PlayingEvent>() {
        @Override
        public PlayingEvent createEvent(JavaScriptExecutor javaScriptExecutor, EventTypeImpl<PlayingEvent, PlayerImpl> eventType,
                JSONObject eventJsonObject, PlayerImpl target) {
            JsonObjectWrapper eventObject = new JsonObjectWrapper(eventJsonObject);
            return new PlayingEventImpl(
                    DateUtil.parseDate(eventJsonObject),
                    eventObject.getDouble("currentTime")
            );
        }
    };

    /**
     * Set once in the constructor from the currentTime key and returned unchanged by
     * getCurrentTime().
     */
    private final double currentTime;

    public PlayingEventImpl(Date timeStamp, double currentTime) {
        super(PlayerEventTypes.PLAYING, timeStamp);
        this.currentTime = currentTime;
    }

    @Override
    public double getCurrentTime() {
        return currentTime;
    }
}

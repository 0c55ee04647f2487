/*
 * Represents the player's play event. The shared FACTORY reads the timestamp and the currentTime
 * value from the event's JSON object and builds an immutable PlayEventImpl from them. Callers then
 * read the position back through getCurrentTime().
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.player.PlayEvent;
import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import java.util.Date;

import org.json.JSONObject;

public class PlayEventImpl extends PlayerEventBase<PlayEvent> implements PlayEvent {
    /**
     * Uses only the JSON object and ignores the executor, the passed event type and the target
     * player. The type always ends up as PLAY because the constructor fixes it.
     */
    public static final PlayerEventFactory<PlayEvent> FACTORY = new PlayerEventFactory<PlayEvent>() {
        @Override
        public PlayEvent createEvent(JavaScriptExecutor javaScriptExecutor, EventTypeImpl<PlayEvent, PlayerImpl> eventType,
                JSONObject eventJsonObject, PlayerImpl target) {
            JsonObjectWrapper eventObject = new JsonObjectWrapper(eventJsonObject);
            return new PlayEventImpl(
                    DateUtil.parseDate(eventJsonObject),
                    eventObject.getDouble("currentTime")
            );
        }
    };

    /**
     * Playback position copied from the JSON currentTime key when the event was built; it never
     * changes afterwards.
     */
    private final double currentTime;

    public PlayEventImpl(Date timeStamp, double currentTime) {
        super(PlayerEventTypes.PLAY, timeStamp);
        this.currentTime = currentTime;
    }

    @Override
    public double getCurrentTime() {
        return currentTime;
    }
}

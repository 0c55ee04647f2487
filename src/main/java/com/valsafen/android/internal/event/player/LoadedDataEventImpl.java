/*
 * Captures a loaded-data notification as an immutable event whose playback position is kept as a
 * String, not a number. FACTORY reads "currentTime" through JsonObjectWrapper.getString and stores
 * whatever string comes back, so callers that need a number must parse it themselves. The
 * timestamp comes from DateUtil, and the supplied eventType is forwarded.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.LoadedDataEvent;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import java.util.Date;

import org.json.JSONObject;

public class LoadedDataEventImpl extends PlayerEventBase<LoadedDataEvent> implements LoadedDataEvent {

    /**
     * Holds the position as text, unlike the double positions in most other player events. Numeric
     * comparisons need parsing first.
     */
    private final String currentTime;

    public LoadedDataEventImpl(EventType<LoadedDataEvent> eventType, Date timestamp, String currentTime) {
        super(eventType, timestamp);
        this.currentTime = currentTime;
    }

    public static final PlayerEventFactory<LoadedDataEvent> FACTORY = new PlayerEventFactory<LoadedDataEvent>() {
        @Override
        public LoadedDataEvent createEvent(
                JavaScriptExecutor javaScriptExecutor,
                EventTypeImpl<LoadedDataEvent, PlayerImpl> eventType,
                JSONObject eventData,
                PlayerImpl context) {
            JsonObjectWrapper w = new JsonObjectWrapper(eventData);
            return new LoadedDataEventImpl(eventType, DateUtil.parseDate(eventData), w.getString("currentTime"));
        }
    };

    @Override
    public String getCurrentTime() {
        return this.currentTime;
    }

}

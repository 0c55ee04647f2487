/*
 * Captures the moment media metadata has loaded, as an immutable event holding a double playback
 * position. FACTORY forwards the supplied eventType, parses the timestamp from the payload through
 * DateUtil, and reads "currentTime" with JsonObjectWrapper.getDouble. The executor and context
 * arguments are not used.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.LoadedMetadataEvent;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import java.util.Date;

import org.json.JSONObject;

public class LoadedMetadataEventImpl extends PlayerEventBase<LoadedMetadataEvent> implements LoadedMetadataEvent {

    private final double currentTime;

    public LoadedMetadataEventImpl(EventType<LoadedMetadataEvent> eventType, Date timestamp, double currentTime) {
        super(eventType, timestamp);
        this.currentTime = currentTime;
    }

    /**
     * A single shared, stateless instance serves every loaded-metadata payload.
     */
    public static final PlayerEventFactory<LoadedMetadataEvent> FACTORY = new PlayerEventFactory<LoadedMetadataEvent>() {
        @Override
        public LoadedMetadataEvent createEvent(
                JavaScriptExecutor javaScriptExecutor,
                EventTypeImpl<LoadedMetadataEvent, PlayerImpl> eventType,
                JSONObject eventData,
                PlayerImpl context) {
            JsonObjectWrapper w = new JsonObjectWrapper(eventData);
            return new LoadedMetadataEventImpl(eventType, DateUtil.parseDate(eventData), w.getDouble("currentTime"));
        }
    };

    @Override
    public double getCurrentTime() {
        return this.currentTime;
    }

}

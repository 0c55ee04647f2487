/*
 * Reports that encrypted media was encountered, as an immutable event holding the playback
 * position plus the initialization data and its type, both kept as strings. FACTORY reads
 * "currentTime", "initDataType" and "initData" through JsonObjectWrapper and the timestamp through
 * DateUtil. It then forwards the supplied eventType to the constructor.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.MediaEncryptedEvent;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import java.util.Date;

import org.json.JSONObject;

public class MediaEncryptedEventImpl extends PlayerEventBase<MediaEncryptedEvent> implements MediaEncryptedEvent {

    private final double currentTime;
    private final String initDataType;
    /**
     * Stored exactly as the string the payload carried. This class does not decode it, so turning
     * it into any other form is up to the caller.
     */
    private final String initData;

    public MediaEncryptedEventImpl(EventType<MediaEncryptedEvent> eventType, Date timestamp, double currentTime, String initDataType, String initData) {
        super(eventType, timestamp);
        this.currentTime = currentTime;
        this.initDataType = initDataType;
        this.initData = initData;
    }

    public static final PlayerEventFactory<MediaEncryptedEvent> FACTORY = new PlayerEventFactory<MediaEncryptedEvent>() {
        @Override
        public MediaEncryptedEvent createEvent(
                JavaScriptExecutor javaScriptExecutor,
                EventTypeImpl<MediaEncryptedEvent, PlayerImpl> eventType,
                JSONObject eventData,
                PlayerImpl context) {
            JsonObjectWrapper w = new JsonObjectWrapper(eventData);
            // The arguments must follow the constructor order: position, then initDataType, then
            // initData. Swapping the two strings would still compile, but each getter would return
            // the other's value.
            return new MediaEncryptedEventImpl(eventType, DateUtil.parseDate(eventData), w.getDouble("currentTime"), w.getString("initDataType"), w.getString("initData"));
        }
    };

    @Override
    public double getCurrentTime() {
        return this.currentTime;
    }

    @Override
    public String getInitData() {
        return this.initData;
    }

    @Override
    public String getInitDataType() {
        return this.initDataType;
    }

}

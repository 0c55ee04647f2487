/*
 * Signals that the player found no representation it could play. The event carries nothing beyond
 * the type and timestamp kept by PlayerEventBase. FACTORY forwards the eventType it receives and
 * reads only the timestamp from the payload through DateUtil, ignoring every other key as well as
 * the executor and context arguments.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.NoSupportedRepresentationFoundEvent;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScriptExecutor;

import java.util.Date;

import org.json.JSONObject;

public class NoSupportedRepresentationFoundEventImpl extends PlayerEventBase<NoSupportedRepresentationFoundEvent> implements NoSupportedRepresentationFoundEvent {

    public NoSupportedRepresentationFoundEventImpl(EventType<NoSupportedRepresentationFoundEvent> eventType, Date timestamp) {
        super(eventType, timestamp);
    }

    /**
     * No JsonObjectWrapper is built here, because nothing beyond the timestamp is read from the
     * payload.
     */
    public static final PlayerEventFactory<NoSupportedRepresentationFoundEvent> FACTORY = new PlayerEventFactory<NoSupportedRepresentationFoundEvent>() {
        @Override
        public NoSupportedRepresentationFoundEvent createEvent(
                JavaScriptExecutor javaScriptExecutor,
                EventTypeImpl<NoSupportedRepresentationFoundEvent, PlayerImpl> eventType,
                JSONObject eventData,
                PlayerImpl context) {
            return new NoSupportedRepresentationFoundEventImpl(eventType, DateUtil.parseDate(eventData));
        }
    };

}

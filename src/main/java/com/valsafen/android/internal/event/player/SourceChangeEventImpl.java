/*
 * Marks a change of media source as an event that holds only a type and a timestamp. FACTORY
 * forwards the given eventType and parses the timestamp from the payload through DateUtil. It
 * reads no other field of the payload.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.SourceChangeEvent;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScriptExecutor;

import java.util.Date;

import org.json.JSONObject;

public class SourceChangeEventImpl extends PlayerEventBase<SourceChangeEvent> implements SourceChangeEvent {

    public SourceChangeEventImpl(EventType<SourceChangeEvent> eventType, Date timestamp) {
        super(eventType, timestamp);
    }

    /**
     * Public constant naming a script-side processor function for source-change events, held as a
     * plain string.
     */
    public static final String JS_PROCESSOR_FUNC = "valsafenEventProcessors.player_SourceChangeEvent_processor";

    public static final PlayerEventFactory<SourceChangeEvent> FACTORY = new PlayerEventFactory<SourceChangeEvent>() {
        @Override
        public SourceChangeEvent createEvent(
                JavaScriptExecutor javaScriptExecutor,
                EventTypeImpl<SourceChangeEvent, PlayerImpl> eventType,
                JSONObject eventData,
                PlayerImpl context) {
            return new SourceChangeEventImpl(eventType, DateUtil.parseDate(eventData));
        }
    };

}

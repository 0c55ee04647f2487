/*
 * The destroy event of a player, which has no payload of its own. Its FACTORY only turns the JSON
 * timestamp into a date through DateUtil.parseDate and pairs it with the type.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.DestroyEvent;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScriptExecutor;

import java.util.Date;

import org.json.JSONObject;

public class DestroyEventImpl extends PlayerEventBase<DestroyEvent> implements DestroyEvent {

    public DestroyEventImpl(EventType<DestroyEvent> eventType, Date timestamp) {
        super(eventType, timestamp);
    }

    /**
     * A single stateless instance serves every dispatch of this type. The PlayerImpl context the
     * dispatcher passes in is not kept.
     */
    public static final PlayerEventFactory<DestroyEvent> FACTORY = new PlayerEventFactory<DestroyEvent>() {
        @Override
        public DestroyEvent createEvent(
                JavaScriptExecutor javaScriptExecutor,
                EventTypeImpl<DestroyEvent, PlayerImpl> eventType,
                JSONObject eventData,
                PlayerImpl context) {
            return new DestroyEventImpl(eventType, DateUtil.parseDate(eventData));
        }
    };

}

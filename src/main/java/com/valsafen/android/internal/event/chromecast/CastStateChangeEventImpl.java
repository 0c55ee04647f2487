/*
 * A cast state change event. Its FACTORY reads the state name from the payload as a string, turns
 * it into a JSON string literal and has GsonUtils.fromJson2 map that literal to a PlayerCastState
 * constant. The timestamp is taken from the same payload by DateUtil.parseDate.
 */
package com.valsafen.android.internal.event.chromecast;

import com.valsafen.android.api.cast.chromecast.PlayerCastState;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.chromecast.CastStateChangeEvent;
import com.valsafen.android.internal.cast.chromecast.ChromecastImpl;
import com.valsafen.android.internal.event.BaseEvent;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.util.json.GsonUtils;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import java.util.Date;

import org.json.JSONObject;

/**
 * Carries the cast state the page sends by name under "state" (e.g. "connected"); an unknown name
 * gives a null state.
 */
public class CastStateChangeEventImpl extends BaseEvent<CastStateChangeEvent> implements CastStateChangeEvent {

    private final PlayerCastState state;

    public CastStateChangeEventImpl(EventType<CastStateChangeEvent> type, Date timestamp, PlayerCastState state) {
        super(type, timestamp);
        this.state = state;
    }

    /**
     * The factory keeps no state, so one shared instance serves every dispatch. The ChromecastImpl
     * context and the executor are not read.
     */
    public static final EventFactory<CastStateChangeEvent, ChromecastImpl> FACTORY = new EventFactory<CastStateChangeEvent, ChromecastImpl>() {
        @Override
        public CastStateChangeEvent createEvent(
                JavaScriptExecutor javaScriptExecutor,
                EventTypeImpl<CastStateChangeEvent, ChromecastImpl> eventType,
                JSONObject eventData,
                ChromecastImpl context) {
            String state = new JsonObjectWrapper(eventData).getString("state");
            // Quoting turns the bare name into a JSON string literal, so connected becomes
            // "connected". It also escapes any quote or backslash in the name, so the text handed
            // to fromJson2 stays valid JSON.
            return new CastStateChangeEventImpl(eventType, DateUtil.parseDate(eventData),
                    GsonUtils.fromJson2(JSONObject.quote(state), PlayerCastState.class));
        }
    };

    @Override
    public PlayerCastState getState() {
        return state;
    }
}

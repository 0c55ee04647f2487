/*
 * A cast error event whose static FACTORY turns the page's JSON payload into a typed event.
 * DateUtil.parseDate takes the timestamp, and ChromecastProvider.parseCastError builds the error,
 * both from the same payload object.
 */
package com.valsafen.android.internal.event.chromecast;

import com.valsafen.android.api.cast.chromecast.CastError;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.chromecast.CastErrorEvent;
import com.valsafen.android.internal.cast.ChromecastProvider;
import com.valsafen.android.internal.cast.chromecast.ChromecastImpl;
import com.valsafen.android.internal.event.BaseEvent;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScriptExecutor;

import java.util.Date;

import org.json.JSONObject;

/**
 * Carries the error the page sends under "error" ({"errorCode": ..., "description": ...}).
 */
public class CastErrorEventImpl extends BaseEvent<CastErrorEvent> implements CastErrorEvent {

    private final CastError error;

    public CastErrorEventImpl(EventType<CastErrorEvent> type, Date timestamp, CastError error) {
        super(type, timestamp);
        this.error = error;
    }

    /**
     * The factory keeps no state, so one shared instance serves every dispatch of this event type.
     */
    public static final EventFactory<CastErrorEvent, ChromecastImpl> FACTORY = new EventFactory<CastErrorEvent, ChromecastImpl>() {
        @Override
        public CastErrorEvent createEvent(
                JavaScriptExecutor javaScriptExecutor,
                EventTypeImpl<CastErrorEvent, ChromecastImpl> eventType,
                JSONObject eventData,
                ChromecastImpl context) {
            // The ChromecastImpl context the event is dispatched on and the JavaScript executor
            // are both accepted but not read.
            return new CastErrorEventImpl(eventType, DateUtil.parseDate(eventData), ChromecastProvider.parseCastError(eventData));
        }
    };

    @Override
    public CastError getError() {
        return error;
    }
}

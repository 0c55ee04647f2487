/*
 * Creates VerizonMediaPingResponseEvent instances from the page's ping response payloads. FACTORY
 * stores the payload's "response" as a plain string, with the timestamp DateUtil reads from the
 * payload, in the private immutable PingResponseEvent.
 */
package com.valsafen.android.internal.event.verizonmedia;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.verizonmedia.VerizonMediaPingResponseEvent;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.verizonmedia.VerizonMediaImpl;

import java.util.Date;

import org.json.JSONObject;

public class PingResponseEventFactory {

    /**
     * Keeps the payload's "response" as JSON text.
     */
    public static final EventFactory<VerizonMediaPingResponseEvent, VerizonMediaImpl> FACTORY = new EventFactory<VerizonMediaPingResponseEvent, VerizonMediaImpl>() {
        @Override
        public VerizonMediaPingResponseEvent createEvent(JavaScriptExecutor javaScriptExecutor, EventTypeImpl<VerizonMediaPingResponseEvent, VerizonMediaImpl> eventType, JSONObject eventData, VerizonMediaImpl context) {
            // optString turns a JSON object or array under "response" into its JSON text, so
            // callers get the response unparsed. A missing key gives an empty string rather than
            // null, and getResponse returns that text as stored.
            return new PingResponseEvent(eventType, DateUtil.parseDate(eventData), eventData.optString("response"));
        }
    };

    private static class PingResponseEvent extends VerizonMediaEventBase implements VerizonMediaPingResponseEvent {
        private final String response;

        PingResponseEvent(EventType type, Date date, String response) {
            super(type, date);
            this.response = response;
        }

        @Override
        public String getResponse() {
            return response;
        }
    }
}

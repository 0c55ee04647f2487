/*
 * Creates VerizonMediaPingErrorEvent instances from the page's ping error payloads. FACTORY copies
 * the payload's "error" value as a string, along with the timestamp DateUtil reads from the
 * payload, into the private immutable PingErrorEvent.
 */
package com.valsafen.android.internal.event.verizonmedia;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.verizonmedia.VerizonMediaPingErrorEvent;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.verizonmedia.VerizonMediaImpl;

import java.util.Date;

import org.json.JSONObject;

public class PingErrorEventFactory {

    public static final EventFactory<VerizonMediaPingErrorEvent, VerizonMediaImpl> FACTORY = new EventFactory<VerizonMediaPingErrorEvent, VerizonMediaImpl>() {
        @Override
        public VerizonMediaPingErrorEvent createEvent(JavaScriptExecutor javaScriptExecutor, EventTypeImpl<VerizonMediaPingErrorEvent, VerizonMediaImpl> eventType, JSONObject eventData, VerizonMediaImpl context) {
            // optString returns an empty string when "error" is absent, so getError never returns
            // null. A non-string value, such as a number or an object, is kept as its text form.
            return new PingErrorEvent(eventType, DateUtil.parseDate(eventData), eventData.optString("error"));
        }
    };

    private static class PingErrorEvent extends VerizonMediaEventBase implements VerizonMediaPingErrorEvent {
        private final String error;

        PingErrorEvent(EventType type, Date date, String error) {
            super(type, date);
            this.error = error;
        }

        @Override
        public String getError() {
            return error;
        }
    }
}

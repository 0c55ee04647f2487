/*
 * Turns an ad break event payload from the page into a VerizonMediaAdBreakEvent whose context is
 * the ad break it is dispatched on. FACTORY parses a fresh ad break from the payload with
 * AdBreakParser. It also takes the timestamp DateUtil reads from the same payload, and wraps both
 * in the private immutable AdBreakEvent, whose type and date live in VerizonMediaEventBase.
 */
package com.valsafen.android.internal.event.verizonmedia;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.verizonmedia.VerizonMediaAdBreakEvent;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaAdBreak;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.verizonmedia.AdBreakParser;
import com.valsafen.android.internal.verizonmedia.AdBreakImpl;

import java.util.Date;

import org.json.JSONObject;

public class AdBreakEventFactory {

    /**
     * Parses the ad break under the payload's "adBreak", so the event carries the break as the
     * page sent it.
     */
    public static final EventFactory<VerizonMediaAdBreakEvent, AdBreakImpl> FACTORY = new EventFactory<VerizonMediaAdBreakEvent, AdBreakImpl>() {
        @Override
        public VerizonMediaAdBreakEvent createEvent(JavaScriptExecutor javaScriptExecutor, EventTypeImpl<VerizonMediaAdBreakEvent, AdBreakImpl> eventType, JSONObject eventData, AdBreakImpl context) {
            // The whole payload is turned back into JSON text for the parser, together with the
            // context's player event dispatcher. The event therefore carries a newly parsed break,
            // not the context object it was dispatched on.
            VerizonMediaAdBreak adBreak = AdBreakParser.parseAdBreak(context.getPlayerEventDispatcher(), eventData.toString());
            return new AdBreakEvent(eventType, DateUtil.parseDate(eventData), adBreak);
        }
    };

    private static class AdBreakEvent extends VerizonMediaEventBase implements VerizonMediaAdBreakEvent {
        private final VerizonMediaAdBreak adBreak;

        AdBreakEvent(EventType type, Date date, VerizonMediaAdBreak adBreak) {
            super(type, date);
            this.adBreak = adBreak;
        }

        @Override
        public VerizonMediaAdBreak getAdBreak() {
            return adBreak;
        }
    }
}

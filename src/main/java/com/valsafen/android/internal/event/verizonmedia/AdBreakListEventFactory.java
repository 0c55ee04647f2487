/*
 * Builds VerizonMediaAdBreakListEvent instances for events dispatched on an ad break list. FACTORY
 * parses an ad break from the payload with AdBreakParser and reads the event's timestamp from the
 * same payload through DateUtil. It stores both in the private immutable AdBreakListEvent, whose
 * type and date live in VerizonMediaEventBase.
 */
package com.valsafen.android.internal.event.verizonmedia;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.verizonmedia.VerizonMediaAdBreakListEvent;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaAdBreak;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.verizonmedia.AdBreakParser;
import com.valsafen.android.internal.verizonmedia.AdBreakListImpl;

import java.util.Date;

import org.json.JSONObject;

public class AdBreakListEventFactory {

    /**
     * Parses the ad break under the payload's "adBreak", so the event carries the break as the
     * page sent it.
     */
    public static final EventFactory<VerizonMediaAdBreakListEvent, AdBreakListImpl> FACTORY = new EventFactory<VerizonMediaAdBreakListEvent, AdBreakListImpl>() {
        @Override
        public VerizonMediaAdBreakListEvent createEvent(JavaScriptExecutor javaScriptExecutor, EventTypeImpl<VerizonMediaAdBreakListEvent, AdBreakListImpl> eventType, JSONObject eventData, AdBreakListImpl context) {
            // The parser receives the full payload as JSON text plus the list's player event
            // dispatcher. The event's break is therefore built from what the page sent rather than
            // taken from the list context.
            VerizonMediaAdBreak adBreak = AdBreakParser.parseAdBreak(context.getPlayerEventDispatcher(), eventData.toString());
            return new AdBreakListEvent(eventType, DateUtil.parseDate(eventData), adBreak);
        }
    };

    /**
     * getAdBreak hands back the same parsed break on every call; nothing here changes it after
     * construction.
     */
    private static class AdBreakListEvent extends VerizonMediaEventBase implements VerizonMediaAdBreakListEvent {
        private final VerizonMediaAdBreak adBreak;

        AdBreakListEvent(EventType type, Date date, VerizonMediaAdBreak adBreak) {
            super(type, date);
            this.adBreak = adBreak;
        }

        @Override
        public VerizonMediaAdBreak getAdBreak() {
            return adBreak;
        }
    }
}

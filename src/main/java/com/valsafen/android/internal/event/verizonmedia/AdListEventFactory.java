/*
 * Creates VerizonMediaAdListEvent instances for events dispatched on an ad list. FACTORY pulls the
 * "ad" object out of the payload and parses it with AdParser, using the list's player event
 * dispatcher. It reads the timestamp through DateUtil and keeps both in the private immutable
 * AdListEvent.
 */
package com.valsafen.android.internal.event.verizonmedia;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.verizonmedia.VerizonMediaAdListEvent;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaAd;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;
import com.valsafen.android.internal.verizonmedia.AdListImpl;
import com.valsafen.android.internal.verizonmedia.AdParser;

import java.util.Date;

import org.json.JSONObject;

public class AdListEventFactory {

    /**
     * Parses the ad under the payload's "ad".
     */
    public static final EventFactory<VerizonMediaAdListEvent, AdListImpl> FACTORY = new EventFactory<VerizonMediaAdListEvent, AdListImpl>() {
        @Override
        public VerizonMediaAdListEvent createEvent(JavaScriptExecutor javaScriptExecutor, EventTypeImpl<VerizonMediaAdListEvent, AdListImpl> eventType, JSONObject eventData, AdListImpl context) {
            // optJSONObject yields null when "ad" is absent or not a JSON object, and that null is
            // still wrapped and handed to the parser. Unlike the ad break factories, only this
            // nested object is parsed, not the whole payload.
            VerizonMediaAd ad = AdParser.parseAd(context.getPlayerEventDispatcher(), new JsonObjectWrapper(eventData.optJSONObject("ad")));
            return new AdListEvent(eventType, DateUtil.parseDate(eventData), ad);
        }
    };

    private static class AdListEvent extends VerizonMediaEventBase implements VerizonMediaAdListEvent {
        private final VerizonMediaAd ad;

        AdListEvent(EventType type, Date date, VerizonMediaAd ad) {
            super(type, date);
            this.ad = ad;
        }

        @Override
        public VerizonMediaAd getAd() {
            return ad;
        }
    }
}

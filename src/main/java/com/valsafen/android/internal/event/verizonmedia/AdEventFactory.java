/*
 * Creates VerizonMediaAdEvent instances for events dispatched on an ad. No ad is parsed from the
 * payload: FACTORY only reads the timestamp through DateUtil and stores the context ad itself in
 * the private immutable AdEvent.
 */
package com.valsafen.android.internal.event.verizonmedia;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.verizonmedia.VerizonMediaAdEvent;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaAd;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.verizonmedia.AdImpl;

import java.util.Date;

import org.json.JSONObject;

public class AdEventFactory {

    /**
     * The event's ad is the ad it is dispatched on.
     */
    public static final EventFactory<VerizonMediaAdEvent, AdImpl> FACTORY = new EventFactory<VerizonMediaAdEvent, AdImpl>() {
        @Override
        public VerizonMediaAdEvent createEvent(JavaScriptExecutor javaScriptExecutor, EventTypeImpl<VerizonMediaAdEvent, AdImpl> eventType, JSONObject eventData, AdImpl context) {
            // Passing the context means getAd returns the very AdImpl the event was dispatched on.
            // Listeners therefore see that object as it is when they read it, not a snapshot built
            // from the payload.
            return new AdEvent(eventType, DateUtil.parseDate(eventData), context);
        }
    };

    private static class AdEvent extends VerizonMediaEventBase implements VerizonMediaAdEvent {
        private final VerizonMediaAd ad;

        AdEvent(EventType type, Date date, VerizonMediaAd ad) {
            super(type, date);
            this.ad = ad;
        }

        @Override
        public VerizonMediaAd getAd() {
            return ad;
        }
    }
}

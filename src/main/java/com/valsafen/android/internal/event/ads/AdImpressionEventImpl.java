/*
 * Builds an AdImpressionEvent from the JSON of an impression payload. FACTORY reads the timestamp
 * from the top-level object and parses the nested "ad" object with AdParser. The private
 * constructor passes the type, timestamp and ad to AdEventWithAd, and the class stores nothing
 * else.
 */
package com.valsafen.android.internal.event.ads;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.Ads;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.ads.AdImpressionEvent;
import com.valsafen.android.internal.ads.AdParser;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import java.util.Date;

import org.json.JSONObject;

public class AdImpressionEventImpl extends AdEventWithAd<AdImpressionEvent> implements AdImpressionEvent {

    /**
     * The factory is typed with Ads as its context, which fits the EventFactory<E, Ads> that
     * AdEventType's constructor requires. It keeps no state, so a single static instance is shared
     * by every event.
     */
    public static final EventFactory<AdImpressionEvent, Ads> FACTORY = new EventFactory<AdImpressionEvent, Ads>() {
        @Override
        public AdImpressionEvent createEvent(JavaScriptExecutor javaScript, EventTypeImpl<AdImpressionEvent, Ads> eventType, JSONObject json, Ads ads) {
            JsonObjectWrapper wrapper = new JsonObjectWrapper(json);
            // The event holds just the parsed ad and timestamp; no other field of the payload is
            // read.
            return new AdImpressionEventImpl(
                    eventType,
                    DateUtil.parseDate(json),
                    AdParser.parse(wrapper.getJsonObject("ad"))
            );
        }
    };

    private AdImpressionEventImpl(EventType<AdImpressionEvent> type, Date timestamp, Ad ad) {
        super(type, timestamp, ad);
    }
}

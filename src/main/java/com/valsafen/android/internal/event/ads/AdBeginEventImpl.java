/*
 * Builds an AdBeginEvent from the JSON of an ad-begin payload. The static FACTORY reads the
 * timestamp from the top-level object and parses the nested "ad" object with AdParser. It then
 * passes the event type, timestamp and ad through the private constructor to AdEventWithAd.
 */
package com.valsafen.android.internal.event.ads;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.Ads;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.ads.AdBeginEvent;
import com.valsafen.android.internal.ads.AdParser;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import java.util.Date;

import org.json.JSONObject;

public class AdBeginEventImpl extends AdEventWithAd<AdBeginEvent> implements AdBeginEvent {

    /**
     * The constructor is private, so code outside this class can create the event only through
     * this factory. The factory keeps no state, so one static instance serves every payload.
     */
    public static final EventFactory<AdBeginEvent, Ads> FACTORY = new EventFactory<AdBeginEvent, Ads>() {
        @Override
        public AdBeginEvent createEvent(JavaScriptExecutor javaScript, EventTypeImpl<AdBeginEvent, Ads> eventType, JSONObject json, Ads ads) {
            // The wrapper is used only to pull out the nested "ad" object, while DateUtil reads
            // the timestamp from the raw json.
            JsonObjectWrapper wrapper = new JsonObjectWrapper(json);
            return new AdBeginEventImpl(
                    eventType,
                    DateUtil.parseDate(json),
                    AdParser.parse(wrapper.getJsonObject("ad"))
            );
        }
    };

    private AdBeginEventImpl(EventType<AdBeginEvent> type, Date timestamp, Ad ad) {
        super(type, timestamp, ad);
    }
}

/*
 * Builds an AdErrorEvent that pairs an ad with an error message. FACTORY reads the timestamp, the
 * "ad" object and the "message" string from the JSON. The constructor hands the type, timestamp
 * and ad to AdEventWithAd, then stores the message for getError.
 */
package com.valsafen.android.internal.event.ads;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.ads.AdErrorEvent;
import com.valsafen.android.internal.ads.AdParser;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import java.util.Date;

import org.json.JSONObject;

public class AdErrorEventImpl extends AdEventWithAd<AdErrorEvent> implements AdErrorEvent {

    /**
     * Declared with the raw EventFactory type and with EventDispatcher as context rather than Ads,
     * so createEvent receives an untyped EventTypeImpl.
     */
    public static final EventFactory FACTORY = new EventFactory<AdErrorEvent, EventDispatcher>() {
        @Override
        public AdErrorEvent createEvent(JavaScriptExecutor javaScript, EventTypeImpl eventType, JSONObject json, EventDispatcher dispatcher) {
            JsonObjectWrapper wrapper = new JsonObjectWrapper(json);
            return new AdErrorEventImpl(
                    eventType,
                    DateUtil.parseDate(json),
                    AdParser.parse(json.optJSONObject("ad")),
                    wrapper.getString("message")
            );
        }
    };

    private final String error;

    @Override
    public String getError() {
        return error;
    }

    private AdErrorEventImpl(EventType<AdErrorEvent> type, Date timestamp, Ad ad, String error) {
        super(type, timestamp, ad);

        // Java requires the super call to come first, so the final field is assigned only after
        // the base class is set up.
        this.error = error;
    }
}

/*
 * Builds an AdEndEvent from the JSON of an ad-end payload. FACTORY parses the timestamp from the
 * top-level object and the nested "ad" object with AdParser. The private constructor then forwards
 * the type, timestamp and ad to AdEventWithAd.
 */
package com.valsafen.android.internal.event.ads;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.Ads;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.ads.AdEndEvent;
import com.valsafen.android.internal.ads.AdParser;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import java.util.Date;

import org.json.JSONObject;

public class AdEndEventImpl extends AdEventWithAd<AdEndEvent> implements AdEndEvent {

    /**
     * The factory is typed with Ads as its context. That lets it be passed to AdEventType, whose
     * constructor accepts only EventFactory<E, Ads>.
     */
    public static final EventFactory<AdEndEvent, Ads> FACTORY = new EventFactory<AdEndEvent, Ads>() {
        @Override
        public AdEndEvent createEvent(JavaScriptExecutor javaScript, EventTypeImpl<AdEndEvent, Ads> eventType, JSONObject json, Ads ads) {
            JsonObjectWrapper wrapper = new JsonObjectWrapper(json);
            return new AdEndEventImpl(
                    eventType,
                    DateUtil.parseDate(json),
                    AdParser.parse(wrapper.getJsonObject("ad"))
            );
        }
    };

    /**
     * Private, so the factory above is the only way to build this event from outside the class.
     */
    private AdEndEventImpl(EventType<AdEndEvent> type, Date timestamp, Ad ad) {
        super(type, timestamp, ad);
    }
}

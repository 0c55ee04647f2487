/*
 * Builds an AdLoadedEvent from the JSON of an ad-loaded payload. FACTORY takes the timestamp from
 * the top-level object and parses the nested "ad" object with AdParser. It then hands both through
 * the private constructor to AdEventWithAd, adding no state of its own.
 */
package com.valsafen.android.internal.event.ads;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.Ads;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.ads.AdLoadedEvent;
import com.valsafen.android.internal.ads.AdParser;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import java.util.Date;

import org.json.JSONObject;

public class AdLoadedEventImpl extends AdEventWithAd<AdLoadedEvent> implements AdLoadedEvent {

    /**
     * The constructor is private, so outside code creates this event only through this factory,
     * which holds no state and is shared through the static field.
     */
    public static final EventFactory<AdLoadedEvent, Ads> FACTORY = new EventFactory<AdLoadedEvent, Ads>() {
        @Override
        public AdLoadedEvent createEvent(JavaScriptExecutor javaScript, EventTypeImpl<AdLoadedEvent, Ads> eventType, JSONObject json, Ads ads) {
            JsonObjectWrapper wrapper = new JsonObjectWrapper(json);
            // The ad comes from the nested "ad" object, while DateUtil reads the timestamp from
            // the top-level json, not from the ad.
            return new AdLoadedEventImpl(
                    eventType,
                    DateUtil.parseDate(json),
                    AdParser.parse(wrapper.getJsonObject("ad"))
            );
        }
    };

    private AdLoadedEventImpl(EventType<AdLoadedEvent> type, Date timestamp, Ad ad) {
        super(type, timestamp, ad);
    }
}

/*
 * Builds an AdThirdQuartileEvent from the JSON of a third-quartile payload. FACTORY takes the
 * timestamp from the top-level object and parses the nested "ad" object with AdParser. It then
 * passes both through the private constructor to AdEventWithAd, so the event carries nothing
 * beyond what its base classes hold.
 */
package com.valsafen.android.internal.event.ads;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.Ads;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.ads.AdThirdQuartileEvent;
import com.valsafen.android.internal.ads.AdParser;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import java.util.Date;

import org.json.JSONObject;

public class AdThirdQuartileEventImpl extends AdEventWithAd<AdThirdQuartileEvent> implements AdThirdQuartileEvent {

    /**
     * The constructor is private, so this stateless factory, shared through the static field, is
     * the only way outside code can build the event.
     */
    public static final EventFactory<AdThirdQuartileEvent, Ads> FACTORY = new EventFactory<AdThirdQuartileEvent, Ads>() {
        @Override
        public AdThirdQuartileEvent createEvent(JavaScriptExecutor javaScript, EventTypeImpl<AdThirdQuartileEvent, Ads> eventType, JSONObject json, Ads ads) {
            JsonObjectWrapper wrapper = new JsonObjectWrapper(json);
            // Like the other quartile events, it records only the ad and timestamp; the payload
            // supplies no position value for it.
            return new AdThirdQuartileEventImpl(
                    eventType,
                    DateUtil.parseDate(json),
                    AdParser.parse(wrapper.getJsonObject("ad"))
            );
        }
    };

    private AdThirdQuartileEventImpl(EventType<AdThirdQuartileEvent> type, Date timestamp, Ad ad) {
        super(type, timestamp, ad);
    }
}

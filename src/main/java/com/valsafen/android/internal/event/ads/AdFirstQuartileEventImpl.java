/*
 * Builds an AdFirstQuartileEvent from the JSON of a first-quartile payload. FACTORY takes the
 * timestamp from the top-level object, parses the nested "ad" object with AdParser, and passes
 * both through the private constructor to AdEventWithAd. The class adds no fields of its own
 * beyond those of its base classes.
 */
package com.valsafen.android.internal.event.ads;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.Ads;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.ads.AdFirstQuartileEvent;
import com.valsafen.android.internal.ads.AdParser;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import java.util.Date;

import org.json.JSONObject;

public class AdFirstQuartileEventImpl extends AdEventWithAd<AdFirstQuartileEvent> implements AdFirstQuartileEvent {

    /**
     * One stateless static instance serves every payload, and the private constructor makes it the
     * only entry point from outside the class.
     */
    public static final EventFactory<AdFirstQuartileEvent, Ads> FACTORY = new EventFactory<AdFirstQuartileEvent, Ads>() {
        @Override
        public AdFirstQuartileEvent createEvent(JavaScriptExecutor javaScript, EventTypeImpl<AdFirstQuartileEvent, Ads> eventType, JSONObject json, Ads ads) {
            JsonObjectWrapper wrapper = new JsonObjectWrapper(json);
            // Only the type, timestamp and parsed ad go into the event; no playback position is
            // read from the JSON.
            return new AdFirstQuartileEventImpl(
                    eventType,
                    DateUtil.parseDate(json),
                    AdParser.parse(wrapper.getJsonObject("ad"))

            );
        }
    };

    private AdFirstQuartileEventImpl(EventType<AdFirstQuartileEvent> type, Date timestamp, Ad ad) {
        super(type, timestamp, ad);
    }
}

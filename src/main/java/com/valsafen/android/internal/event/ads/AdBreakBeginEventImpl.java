/*
 * Builds an AdBreakBeginEvent from the JSON of an ad-break-begin payload. FACTORY takes the
 * timestamp from the top-level object and parses the nested object with AdBreakParser rather than
 * AdParser. The event therefore carries an AdBreak instead of a single Ad and extends
 * AdBreakTrackedEvent, not AdEventWithAd.
 */
package com.valsafen.android.internal.event.ads;

import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.ads.Ads;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.ads.AdBreakBeginEvent;
import com.valsafen.android.internal.ads.AdBreakParser;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import java.util.Date;

import org.json.JSONObject;

public class AdBreakBeginEventImpl extends AdBreakTrackedEvent<AdBreakBeginEvent> implements AdBreakBeginEvent {

    /**
     * This factory is stateless and held in a static field, so one instance serves every event of
     * this type. Because the constructor is private, it is also the only route in from outside the
     * class.
     */
    public static final EventFactory<AdBreakBeginEvent, Ads> FACTORY = new EventFactory<AdBreakBeginEvent, Ads>() {
        @Override
        public AdBreakBeginEvent createEvent(JavaScriptExecutor javaScript, EventTypeImpl<AdBreakBeginEvent, Ads> eventType, JSONObject json, Ads ads) {
            JsonObjectWrapper wrapper = new JsonObjectWrapper(json);
            // The break description is read from the key "ad", the same key the single-ad events
            // use, so the payload shape differs only in what that object contains.
            JSONObject adBreakObject = wrapper.getJsonObject("ad");

            // The nested object is wrapped again because AdBreakParser.parse takes a
            // JsonObjectWrapper, unlike AdParser.parse.
            return new AdBreakBeginEventImpl(
                    eventType,
                    DateUtil.parseDate(json),
                    AdBreakParser.parse(new JsonObjectWrapper(adBreakObject))
            );
        }
    };

    private AdBreakBeginEventImpl(EventType<AdBreakBeginEvent> type, Date timestamp, AdBreak adBreak) {
        super(type, timestamp, adBreak);
    }
}

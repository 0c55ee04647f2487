/*
 * Builds an AdBreakEndEvent, the counterpart of the break-begin event. FACTORY reads the timestamp
 * from the top-level JSON and parses the nested "ad" object into an AdBreak with AdBreakParser. It
 * then hands the type, timestamp and break through the private constructor to AdBreakTrackedEvent.
 */
package com.valsafen.android.internal.event.ads;

import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.ads.Ads;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.ads.AdBreakEndEvent;
import com.valsafen.android.internal.ads.AdBreakParser;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import java.util.Date;

import org.json.JSONObject;

public class AdBreakEndEventImpl extends AdBreakTrackedEvent<AdBreakEndEvent> implements AdBreakEndEvent {

    /**
     * Because the constructor is private, this stateless factory is the only way to create the
     * event from outside the class.
     */
    public static final EventFactory<AdBreakEndEvent, Ads> FACTORY = new EventFactory<AdBreakEndEvent, Ads>() {
        @Override
        public AdBreakEndEvent createEvent(JavaScriptExecutor javaScript, EventTypeImpl<AdBreakEndEvent, Ads> eventType, JSONObject json, Ads ads) {
            JsonObjectWrapper wrapper = new JsonObjectWrapper(json);
            // As in the begin event, the break is read from the key "ad" and not from a
            // break-specific key. Both events must keep agreeing on this key with whatever
            // produces the payload.
            JSONObject adBreakObject = wrapper.getJsonObject("ad");

            // AdBreakParser.parse takes a wrapper, so the nested object is wrapped before parsing.
            return new AdBreakEndEventImpl(
                    eventType,
                    DateUtil.parseDate(json),
                    AdBreakParser.parse(new JsonObjectWrapper(adBreakObject))
            );
        }
    };

    private AdBreakEndEventImpl(EventType<AdBreakEndEvent> type, Date timestamp, AdBreak adBreak) {
        super(type, timestamp, adBreak);
    }
}

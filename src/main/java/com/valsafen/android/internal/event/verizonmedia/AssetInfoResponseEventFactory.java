/*
 * Turns the page's asset info response event into a VerizonMediaAssetInfoResponseEvent. FACTORY
 * turns the payload's "response" object back into text and deserializes it with Gson into a
 * VerizonMediaAssetInfoResponse. It then pairs that result with the timestamp DateUtil reads from
 * the payload, inside the private immutable AssetInfoResponseEvent.
 */
package com.valsafen.android.internal.event.verizonmedia;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.verizonmedia.VerizonMediaAssetInfoResponseEvent;
import com.valsafen.android.api.verizonmedia.reponses.VerizonMediaAssetInfoResponse;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.util.json.GsonUtils;
import com.valsafen.android.internal.verizonmedia.VerizonMediaImpl;

import java.util.Date;

import org.json.JSONObject;

public class AssetInfoResponseEventFactory {

    /**
     * Reads the payload's "response" through the asset info deserializer.
     */
    public static final EventFactory<VerizonMediaAssetInfoResponseEvent, VerizonMediaImpl> FACTORY = new EventFactory<VerizonMediaAssetInfoResponseEvent, VerizonMediaImpl>() {
        @Override
        public VerizonMediaAssetInfoResponseEvent createEvent(JavaScriptExecutor javaScriptExecutor, EventTypeImpl<VerizonMediaAssetInfoResponseEvent, VerizonMediaImpl> eventType, JSONObject eventData, VerizonMediaImpl context) {
            // The org.json object is turned back into text because fromJson2 takes JSON text, not
            // a JSONObject. If "response" is missing or is not an object, optJSONObject gives
            // null. String.valueOf then makes that the four-letter text "null", which is what gets
            // deserialized.
            VerizonMediaAssetInfoResponse response = GsonUtils.fromJson2(String.valueOf(eventData.optJSONObject("response")), VerizonMediaAssetInfoResponse.class);
            return new AssetInfoResponseEvent(eventType, DateUtil.parseDate(eventData), response);
        }
    };

    private static class AssetInfoResponseEvent extends VerizonMediaEventBase implements VerizonMediaAssetInfoResponseEvent {
        private final VerizonMediaAssetInfoResponse response;

        AssetInfoResponseEvent(EventType type, Date date, VerizonMediaAssetInfoResponse response) {
            super(type, date);
            this.response = response;
        }

        @Override
        public VerizonMediaAssetInfoResponse getResponse() {
            return response;
        }
    }
}

/*
 * Turns the page's preplay response event into a VerizonMediaPreplayResponseEvent holding a typed
 * response. FACTORY deserializes the payload's "response" twice with Gson. The first pass reads it
 * as PreplayBaseResponse only to learn its preplay type; the second reads it as the concrete VOD
 * or live class that type selects. The result and the timestamp DateUtil reads from the payload go
 * into the private immutable PreplayResponseEvent.
 */
package com.valsafen.android.internal.event.verizonmedia;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.verizonmedia.VerizonMediaPreplayResponseEvent;
import com.valsafen.android.api.verizonmedia.reponses.VerizonMediaPreplayBaseResponse;
import com.valsafen.android.api.verizonmedia.reponses.VerizonMediaPreplayResponseType;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.util.json.GsonUtils;
import com.valsafen.android.internal.verizonmedia.VerizonMediaImpl;
import com.valsafen.android.internal.verizonmedia.preplay.PreplayBaseResponse;
import com.valsafen.android.internal.verizonmedia.preplay.PreplayLiveResponse;
import com.valsafen.android.internal.verizonmedia.preplay.PreplayVodResponse;

import java.util.Date;

import org.json.JSONObject;

public class PreplayResponseEventFactory {

    /**
     * Reads the payload's "response" as a VOD or a live preplay response, by its "type".
     */
    public static final EventFactory<VerizonMediaPreplayResponseEvent, VerizonMediaImpl> FACTORY = new EventFactory<VerizonMediaPreplayResponseEvent, VerizonMediaImpl>() {
        @Override
        public VerizonMediaPreplayResponseEvent createEvent(JavaScriptExecutor javaScriptExecutor, EventTypeImpl<VerizonMediaPreplayResponseEvent, VerizonMediaImpl> eventType, JSONObject eventData, VerizonMediaImpl context) {
            // The text is kept in a local so both deserializations read exactly the same JSON. A
            // missing or non-object "response" becomes the text "null".
            String json = String.valueOf(eventData.optJSONObject("response"));
            VerizonMediaPreplayResponseType type = GsonUtils.fromJson2(json, PreplayBaseResponse.class).getVerizonMediaPreplayResponseType();
            // Only VOD picks PreplayVodResponse; every other type, including a null one, falls to
            // PreplayLiveResponse. For example, a response whose type reads as VOD is rebuilt as
            // PreplayVodResponse. One whose getter returns null is rebuilt as PreplayLiveResponse.
            Class<? extends PreplayBaseResponse> responseClass =
                    type == VerizonMediaPreplayResponseType.VOD ? PreplayVodResponse.class : PreplayLiveResponse.class;
            return new PreplayResponseEvent(eventType, DateUtil.parseDate(eventData), GsonUtils.fromJson2(json, responseClass));
        }
    };

    private static class PreplayResponseEvent extends VerizonMediaEventBase implements VerizonMediaPreplayResponseEvent {
        private final VerizonMediaPreplayBaseResponse response;

        PreplayResponseEvent(EventType type, Date date, VerizonMediaPreplayBaseResponse response) {
            super(type, date);
            this.response = response;
        }

        @Override
        public VerizonMediaPreplayBaseResponse getResponse() {
            return response;
        }
    }
}

/*
 * Turns a serialized ad-break JSON object into an AdBreakImpl and hands each entry of its ads
 * array to AdParser.
 */
package com.valsafen.android.internal.ads;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.event.ads.AdIntegrationKind;
import com.valsafen.android.internal.util.json.JsonArrayWrapper;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import java.util.ArrayList;

import org.json.JSONArray;

public class AdBreakParser {

    public static AdBreak parse(JsonObjectWrapper json) {
        JSONArray adsJsonArray = json.getJsonObject().optJSONArray("ads");
        // A missing ads array yields an empty list and a missing maxRemainingDuration yields -1;
        // for example, an object with only maxDuration, timeOffset and integration gives no ads
        // and -1.
        return new AdBreakImpl(
                adsJsonArray != null ? AdParser.parseAds(new JsonArrayWrapper(adsJsonArray)) : new ArrayList<Ad>(),
                json.getInt("maxDuration"),
                json.getJsonObject().optDouble("maxRemainingDuration", -1),
                json.getInt("timeOffset"),
                AdIntegrationKind.from(json.getString("integration")));

    }

}

/*
 * Converts the companions JSON array of an ad into CompanionAdImpl objects, one per element,
 * keeping the array order.
 */
package com.valsafen.android.internal.ads;

import com.valsafen.android.api.ads.CompanionAd;
import com.valsafen.android.internal.util.json.JsonArrayWrapper;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class CompanionAdParser {

    public static List<CompanionAd> parse(JsonArrayWrapper companions) {
        List<CompanionAd> parsedCompanions = new ArrayList<>();

        for (int i = 0; i < companions.length(); i++) {
            JSONObject companion = companions.getJsonObjectAt(i);
            JsonObjectWrapper companionWrapper = new JsonObjectWrapper(companion);
            // Missing string keys become "" and a missing height becomes 0 through optString and
            // optInt, whereas width is read through the wrapper's getInt, so a missing width is
            // handled however that wrapper handles it.
            parsedCompanions.add(new CompanionAdImpl(companion.optString("adSlotId"),
                    companion.optString("altText"),
                    companion.optString("clickThrough"),
                    companion.optInt("height"),
                    companion.optString("resourceURI"),
                    companionWrapper.getInt("width"),
                    companion.optString("type")));
        }

        return parsedCompanions;
    }
}

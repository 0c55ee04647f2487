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
            JSONObject obj = companions.getJsonObjectAt(i);
            JsonObjectWrapper objWrapper = new JsonObjectWrapper(obj);
            parsedCompanions.add(new CompanionAdImpl(obj.optString("adSlotId"),
                    obj.optString("altText"),
                    obj.optString("clickThrough"),
                    obj.optInt("height"),
                    obj.optString("resourceURI"),
                    objWrapper.getInt("width"),
                    obj.optString("type")));
        }

        return parsedCompanions;
    }
}

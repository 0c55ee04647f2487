/*
 * Converts the JSON objects produced by the player's script serializer into the Ad type hierarchy.
 * parse builds a base ad from the shared fields, wraps it as a linear or non-linear ad according
 * to its type, and for the Google IMA integration wraps it once more with IMA metadata. An ad's
 * nested ad break is parsed by AdBreakParser, which calls back into parseAds and so into parse, so
 * both directions of nesting go through the same code.
 */
package com.valsafen.android.internal.ads;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.UniversalAdId;
import com.valsafen.android.api.event.ads.AdIntegrationKind;
import com.valsafen.android.internal.util.json.JsonArrayWrapper;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdParser {
    public static Ad parse(JSONObject json) {
        if (json == null) {
            return null;
        }

        final JsonObjectWrapper jsonObj = new JsonObjectWrapper(json);
        final String type = json.optString("type");
        if (type == null) {
            return null;
        }

        Ad ad = null;
        AdIntegrationKind integration = AdIntegrationKind.from(jsonObj.getString("integration"));

        final JSONObject adBreakJsonObject = json.optJSONObject("adBreak");
        // The base ad is built for every type, including types that end up returning null;
        // optString and optInt supply "" and 0 when id or skipOffset is missing.
        Ad baseAd = AdBuilder.create(integration, type).
                withAdBreak(adBreakJsonObject != null ? AdBreakParser.parse(new JsonObjectWrapper(adBreakJsonObject)) : null).
                withCompanionAds(CompanionAdParser.parse(new JsonArrayWrapper(jsonObj.getJsonArray("companions")))).
                withId(json.optString("id")).
                withSkipOffset(json.optInt("skipOffset")).
                build();

        // Only linear and non-linear ads are returned; any other type yields null.
        if ("linear".equals(type)) {
            ad = LinearAdBuilder.of(baseAd).
                    withDuration(json.optInt("duration")).
                    withMediaFiles(MediaFileParser.parse(new JsonArrayWrapper(jsonObj.getJsonArray("mediaFiles")))).
                    build();
        }

        if ("nonlinear".equals(type)) {
            ad = NonLinearAdBuilder.of(baseAd).
                    withClickThrough(json.optString("clickThrough")).
                    withResourceURI(json.optString("resourceURI")).
                    build();
        }

        // Reached only with a linear or non-linear ad; for GOOGLE_IMA the ad is rewrapped so the
        // IMA getters sit on top of the type-specific ones, and any other integration returns the
        // ad unchanged.
        if (ad != null) {
            switch (integration) {
                case GOOGLE_IMA:
                    // The null fallback leaves adSystem and creativeId null when they are absent,
                    // a missing bitrate becomes 0, and a missing wrapper array reaches the builder
                    // as null.
                    ad = GoogleImaAdBuilder.of(ad).
                            withAdSystem(json.optString("adSystem", null)).
                            withCreativeId(json.optString("creativeId", null)).
                            withWrapperAdIds(parseStringList(json.optJSONArray("wrapperAdIds"))).
                            withWrapperAdSystems(parseStringList(json.optJSONArray("wrapperAdSystems"))).
                            withWrapperCreativeIds(parseStringList(json.optJSONArray("wrapperCreativeIds"))).
                            withVastMediaBitrate(json.optInt("bitrate", 0)).
                            withUniversalAdIds(parseUniversalAdIds(new JsonArrayWrapper(json.optJSONArray("universalAdIds")))).
                            build();
                    break;
                default:
                    break;
            }
        }

        return ad;
    }

    /**
     * Builds one UniversalAdIdImpl per array element, using "" for a missing registry or value.
     */
    public static List<UniversalAdId> parseUniversalAdIds(JsonArrayWrapper jsonUniversalAdIdList) {
        List<UniversalAdId> universalAdIds = new ArrayList<>();

        for(int i = 0; i < jsonUniversalAdIdList.length(); i++) {
            final JSONObject universalAdIdObject = jsonUniversalAdIdList.getJsonObjectAt(i);

            universalAdIds.add(new UniversalAdIdImpl(
                universalAdIdObject.optString("adIdRegistry"),
                universalAdIdObject.optString("adIdValue")
            ));
        }

        return universalAdIds;
    }

    /**
     * The result has one entry per array element, in order; an element whose type is neither
     * linear nor nonlinear adds a null entry instead of being skipped.
     */
    public static List<Ad> parseAds(JsonArrayWrapper ads) {
        List<Ad> adsList = new ArrayList<>();

        for(int i = 0; i < ads.length(); i++) {
            final JSONObject adObject = ads.getJsonObjectAt(i);

            adsList.add(parse(adObject));
        }

        return adsList;
    }

    /**
     * Returns null, not an empty list, when the array is missing; elements are read with
     * optString, so ["a", 3] becomes the strings "a" and "3".
     */
    private static ArrayList<String> parseStringList(JSONArray arr) {
        if (arr == null) {
            return null;
        }
        ArrayList<String> list = new ArrayList<>(arr.length());
        for (int i = 0; i < arr.length(); i++) {
            list.add(arr.optString(i));
        }
        return list;
    }

}

/*
 * Turns a JSON string holding an adBreak object into an AdBreakImpl, parsing each entry of its ads
 * array with AdParser and passing the break's scalar fields to the constructor.
 */
package com.valsafen.android.internal.verizonmedia;

import com.valsafen.android.internal.event.EventDispatcher;
import com.valsafen.android.internal.util.json.JsonArrayWrapper;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import java.util.ArrayList;
import java.util.List;

public class AdBreakParser {

    public static AdBreakImpl parseAdBreak(EventDispatcher playerEventDispatcher, String adBreak) {
        JsonObjectWrapper wrapper = new JsonObjectWrapper(adBreak);

        JsonObjectWrapper adBreakWrapper = new JsonObjectWrapper(wrapper.getJsonObject("adBreak"));
        JsonArrayWrapper adsArray = new JsonArrayWrapper(adBreakWrapper.getJsonArray("ads"));

        List<AdImpl> ads = new ArrayList<>();
        // Ads keep the order of the JSON array, which getItem indexes on the resulting list; an
        // empty array gives a break with no ads.
        for (int i = 0; i < adsArray.length(); i++) {
            AdImpl ad = AdParser.parseAd(playerEventDispatcher, new JsonObjectWrapper(adsArray.getJsonObjectAt(i)));
            ads.add(ad);
        }

        return new AdBreakImpl(
                playerEventDispatcher,
                adBreakWrapper.getInt("uid"),
                adBreakWrapper.getDouble("startTime"),
                adBreakWrapper.getDouble("endTime"),
                adBreakWrapper.getDouble("duration"),
                ads,
                adBreakWrapper.getDouble("skipOffset")
        );
    }
}

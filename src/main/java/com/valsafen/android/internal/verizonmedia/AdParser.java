/*
 * Builds an AdImpl from its JSON object, reading the events map, the companions array, the
 * extensions array and the FreeWheel parameters before the scalar fields. Companions are parsed by
 * calling this same method, so nested companion ads are handled to any depth the data has.
 */
package com.valsafen.android.internal.verizonmedia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import com.valsafen.android.internal.event.EventDispatcher;
import com.valsafen.android.internal.util.json.GsonUtils;
import com.valsafen.android.internal.util.json.JsonArrayWrapper;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdParser {

    public static AdImpl parseAd(EventDispatcher playerEventDispatcher, JsonObjectWrapper wrapper) {
        JSONObject eventsJson = wrapper.getJsonObject("events");
        HashMap<String, List<String>> events = new HashMap<>();

        Iterator<String> keys = eventsJson.keys();
        while( keys.hasNext() ) {
            String key = keys.next();

            // A value that is not an array yields null here and falls back to an empty array, so
            // such an event name still gets an entry.
            JSONArray array = eventsJson.optJSONArray(key);

            String json = array != null ? array.toString() : "[]";

            String[] data = GsonUtils.fromJson2(json, String[].class);

            // Arrays.asList gives a fixed-size list backed by the parsed array.
            events.put(key, Arrays.asList(data));
        }

        List<AdImpl> companions = new ArrayList<>();
        JsonArrayWrapper companionsArray = new JsonArrayWrapper(wrapper.getJsonArray("companions"));
        for (int i = 0; i < companionsArray.length(); i++) {
            AdImpl companion = parseAd(playerEventDispatcher, new JsonObjectWrapper(companionsArray.getJsonObjectAt(i)));
            companions.add(companion);
        }

        // Extensions are kept as untyped objects from the array's JSON text, in array order.
        List<Object> extensions = Arrays.asList(GsonUtils.fromJson2(wrapper.getJsonArray("extensions").toString(), Object[].class));

        JSONObject freeWheelJson = wrapper.getJsonObject("freeWheelParameters");
        HashMap<String, String> freewheel = new HashMap<>();

        Iterator<String> freeWheelKeys = freeWheelJson.keys();
        while( freeWheelKeys.hasNext() ) {
            String key = freeWheelKeys.next();

            // optString converts a non-string value to its text instead of throwing; the fallback
            // below keeps every stored value non-null.
            String value = freeWheelJson.optString(key);

            if (value == null) {
                value = "";
            }
            freewheel.put(key, value);
        }


        return new AdImpl(
                playerEventDispatcher,
                wrapper.getInt("uid"),
                wrapper.getDouble("startTime"),
                wrapper.getDouble("endTime"),
                wrapper.getDouble("duration"),
                wrapper.getString("apiFramework"),
                wrapper.getString("creative"),
                wrapper.getString("mimeType"),
                wrapper.getDouble("width"),
                wrapper.getDouble("height"),
                events,
                companions,
                extensions,
                freewheel
        );
    }
}

/*
 * Turns a cue JSON object into a DateRangeCueImpl, and refreshes an existing cue from later JSON.
 * create builds the cue from id, uid, times, content and a required startDate, then calls populate
 * to copy the optional attributes. populate is also what the cue's UPDATE processor calls. A date
 * that DateUtil cannot parse raises ParseException, Base64 that fails to decode becomes null, and
 * custom attributes are converted by their declared type.
 */
package com.valsafen.android.internal.player.cue;

import android.util.Base64;

import androidx.annotation.Nullable;

import com.valsafen.android.internal.event.EventDispatcher;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class DateRangeParser {
    private static final String TAG = "a";

    public static DateRangeCueImpl create(EventDispatcher playerEventDispatcher, String jsRef, JsonObjectWrapper wrapper, JSONObject object) throws ParseException {
        // The start date is parsed before the cue exists, so a bad startDate throws and no cue is
        // built at all. Content is whatever wrapper.pick returns for the "content" key.
        DateRangeCueImpl dateRangeCue = new DateRangeCueImpl(playerEventDispatcher, jsRef, wrapper.getString("id"), wrapper.getLong("uid"), object.optDouble("startTime"), object.optDouble("endTime"), wrapper.pick(new String[]{"content"}), parseDate(object.optString("startDate")));
        populate(object, dateRangeCue);
        return dateRangeCue;
    }

    public static void populate(JSONObject cueInfo, DateRangeCueImpl cue) throws ParseException {
        // A null fallback marks the key as absent, so an update without "class" leaves the current
        // value alone.
        String attributeClass = cueInfo.optString("class", null);
        if (attributeClass != null) {
            cue.setAttributeClass(attributeClass);
        }
        String endDate = cueInfo.optString("endDate", null);
        if (endDate != null) {
            cue.setEndDate(parseDate(endDate));
        }
        // NaN acts as the absent marker: a missing or non-numeric duration leaves the cue's value
        // unchanged.
        Double duration = cueInfo.optDouble("duration", Double.NaN);
        if (!duration.isNaN()) {
            cue.setDuration(duration);
        }
        Double plannedDuration = cueInfo.optDouble("plannedDuration", Double.NaN);
        if (!plannedDuration.isNaN()) {
            cue.setPlannedDuration(plannedDuration);
        }
        // Unlike the fields above, these four are set unconditionally, so a missing key clears
        // them: endOnNext goes to false and the others to null.
        cue.setEndOnNext(cueInfo.optBoolean("endOnNext", false));
        cue.setScte35Cmd(decodeBase64(cueInfo.optString("scte35Cmd", null)));
        cue.setScte35In(decodeBase64(cueInfo.optString("scte35In", null)));
        cue.setScte35Out(decodeBase64(cueInfo.optString("scte35Out", null)));
        cue.setCustomAttributes(parseCustomAttributes(cueInfo.optJSONObject("customAttributes")));
    }

    private static Date parseDate(String date) throws ParseException {
        Date parsed = DateUtil.parseDate(date);
        if (parsed == null) {
            // Turns a parse failure into a checked exception carrying the raw text at offset 0, so
            // callers can abandon the cue or update.
            throw new ParseException(date, 0);
        }
        return parsed;
    }

    @Nullable
    private static byte[] decodeBase64(String encodedData) {
        // Null or empty input returns null without calling the decoder. Malformed Base64 throws
        // IllegalArgumentException, which is also turned into null.
        if (encodedData != null && !encodedData.isEmpty()) {
            try {
                return Base64.decode(encodedData, Base64.DEFAULT);
            } catch (IllegalArgumentException ignored) {
                return null;
            }
        }
        return null;
    }

    @Nullable
    private static Map<String, Object> parseCustomAttributes(JSONObject customAttributes) {
        if (customAttributes != null) {
            Map<String, Object> result = new HashMap<>();
            Iterator<String> keyIterator = customAttributes.keys();
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                // Entries that are not JSON objects, lack a "type", or carry an unknown type are
                // skipped without error.
                JSONObject attr = customAttributes.optJSONObject(key);
                if (attr != null) {
                    String type = attr.optString("type", null);
                    if (type != null) {
                        switch (type) {
                            case "daterange-ca-type_string":
                                String string = attr.optString("value", null);
                                if (string != null) {
                                    result.put(key, string);
                                }
                                break;
                            case "daterange-ca-type_number":
                                // optDouble without a fallback gives NaN for a missing or
                                // non-numeric value, and such entries are dropped.
                                Double number = attr.optDouble("value");
                                if (!number.isNaN()) {
                                    result.put(key, number);
                                }
                                break;
                            case "daterange-ca-type_arraybuffer":
                                String stringData = attr.optString("value", null);
                                if (stringData != null) {
                                    // A failed decode still stores the key with a null value,
                                    // unlike the string and number cases.
                                    result.put(key, decodeBase64(stringData));
                                }
                                break;
                        }
                    }
                }
            }
            // An attributes object with no usable entries gives an empty map. Only a missing
            // object gives null.
            return result;
        } else {
            return null;
        }
    }

}

package com.valsafen.android.internal.util;

import com.valsafen.android.internal.util.json.JsonArrayWrapper;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import org.json.JSONObject;

/**
 * Reads the parts of the page's payloads; a missing object or array reads as an empty one.
 */
public class JsonUtils {
    /**
     * Key of the id under which the page keeps a mirrored track or cue.
     */
    private static final String JS_OBJECT_REF_ID = "jsObjectRefId";
    private static final String JS_CUE_MIRRORING_MAP = "valsafenEventProcessors.cueMirroringMap";

    public static JSONObject getJsonObject(JSONObject json, String key) {
        // A missing key or a non-object value gives an empty JSONObject, never null.
        return new JsonObjectWrapper(json).getJsonObject(key);
    }

    public static JsonObjectWrapper getJsonObject(JsonObjectWrapper json, String key) {
        return new JsonObjectWrapper(json.getJsonObject(key));
    }

    public static JsonArrayWrapper getJsonArray(JsonObjectWrapper json, String key) {
        return new JsonArrayWrapper(json.getJsonArray(key));
    }

    public static JsonObjectWrapper wrap(JsonObjectWrapper json) {
        return new JsonObjectWrapper(json.getJsonObject());
    }

    /**
     * @return the page's reference id of the track the payload names.
     */
    public static String getRefId(JsonObjectWrapper json) {
        // A missing id gives an empty string rather than null.
        return json.getString(JS_OBJECT_REF_ID);
    }

    /**
     * @return the JS reference of the mirrored cue whose reference id the JSON holds.
     */
    public static String asString(JSONObject cueRef) {
        // The id is inserted without quotes: id 7 gives
        // valsafenEventProcessors.cueMirroringMap.get(7), and a missing id gives get().
        return JS_CUE_MIRRORING_MAP + ".get(" + cueRef.optString(JS_OBJECT_REF_ID) + ")";
    }
}

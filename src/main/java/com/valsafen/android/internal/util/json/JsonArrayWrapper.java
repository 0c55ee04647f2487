/*
 * Wraps an org.json array so reads never throw: null or unparsable input becomes an empty array,
 * and a failed element read is logged and answered with an empty object.
 */
package com.valsafen.android.internal.util.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonArrayWrapper extends JsonHandlerBase {

    private final JSONArray jsonArray;

    public JsonArrayWrapper(JSONArray jsonArray) {
        this.jsonArray = jsonArray == null ? new JSONArray() : jsonArray;
    }

    public JsonArrayWrapper(String jsonString) {
        JSONArray temp = null;
        try {
            temp = new JSONArray(jsonString);
        } catch (JSONException e) {
            handleJsonError(e);
            temp = new JSONArray();
        } finally {
            // Assigned in finally so the final field is set on both the parsed path and the
            // fallback path.
            jsonArray = temp;
        }
    }

    public int length() {
        return jsonArray.length();
    }

    public JSONObject getJsonObjectAt(int position) {
        // An index outside 0..length()-1, or an element that is not an object, falls back to a new
        // empty object.
        try {
            return jsonArray.getJSONObject(position);
        } catch (JSONException e) {
            handleJsonError(e);
            return new JSONObject();
        }
    }

    public JSONArray getJsonArray() {
        return jsonArray;
    }

}

/*
 * Reads typed values from a JSON object without throwing. Each getter calls the matching org.json
 * getter and, on JSONException, logs through the base class and returns a fixed fallback.
 * Construction from null or unparsable text yields an empty object, so later reads simply fall
 * back. getLongOrNull alone stays quiet and returns null when the key holds JSON null.
 */
package com.valsafen.android.internal.util.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectWrapper extends JsonHandlerBase {

    private final JSONObject jsonObject;

    public JsonObjectWrapper(JSONObject jsonObject) {
        this.jsonObject = jsonObject == null ? new JSONObject() : jsonObject;
    }

    public JsonObjectWrapper(String jsonString) {
        JSONObject temp = null;
        try {
            temp = new JSONObject(jsonString);
        } catch (JSONException e) {
            handleJsonError(e);
            temp = new JSONObject();
        } finally {
            jsonObject = temp;
        }
    }

    public Object get(String key) {
        try {
            return jsonObject.get(key);
        } catch (JSONException e) {
            handleJsonError(e);
            return new Object();
        }
    }

    public boolean getBoolean(String key) {
        try {
            return jsonObject.getBoolean(key);
        } catch (JSONException e) {
            handleJsonError(e);
            return false;
        }
    }

    public double getDouble(String key) {
        try {
            return jsonObject.getDouble(key);
        } catch (JSONException e) {
            handleJsonError(e);
            return 0.0D;
        }
    }

    public int getInt(String key) {
        try {
            return jsonObject.getInt(key);
        } catch (JSONException e) {
            handleJsonError(e);
            // The int fallback is -1, while getLong and getDouble fall back to 0, so here a stored
            // -1 and a missing key read the same.
            return -1;
        }
    }

    public JSONArray getJsonArray(String key) {
        try {
            return jsonObject.getJSONArray(key);
        } catch (JSONException e) {
            handleJsonError(e);
            return new JSONArray();
        }
    }

    public JSONObject getJsonObject(String key) {
        try {
            return jsonObject.getJSONObject(key);
        } catch (JSONException e) {
            handleJsonError(e);
            return new JSONObject();
        }
    }

    public long getLong(String key) {
        try {
            return jsonObject.getLong(key);
        } catch (JSONException e) {
            handleJsonError(e);
            return 0L;
        }
    }

    public Long getLongOrNull(String key) {
        try {
            return jsonObject.getLong(key);
        } catch (JSONException e) {
            // A message starting with "Value null at" is taken as a key present with JSON null,
            // which returns null without a log line. A missing or non-numeric key is logged and
            // also returns null.
            if (!isNullValueError(e)) {
                handleJsonError(e);
            }
            return null;
        }
    }

    public String getString(String key) {
        try {
            return jsonObject.getString(key);
        } catch (JSONException e) {
            handleJsonError(e);
            return "";
        }
    }

    public boolean has(String key) {
        return jsonObject.has(key);
    }

    private boolean isNullValueError(JSONException e) {
        return e.getMessage().startsWith("Value null at");
    }

    public JSONObject pick(String[] keys) {
        try {
            // Copies only the listed keys into a new object; keys absent from the source are left
            // out.
            return new JSONObject(jsonObject, keys);
        } catch (JSONException e) {
            handleJsonError(e);
            return new JSONObject();
        }
    }

    /**
     * Returns the wrapped object itself, so changes made to it are seen by later reads through
     * this wrapper.
     */
    public JSONObject getJsonObject() {
        return jsonObject;
    }

}

/*
 * Turns a JSON payload of the form {"error": {"errorCode": ..., "description": ...}} into a
 * CastError.
 */
package com.valsafen.android.internal.cast;

import com.valsafen.android.api.cast.chromecast.CastError;
import com.valsafen.android.api.cast.chromecast.ErrorCode;

import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import org.json.JSONObject;

public class ChromecastProvider {

    public static CastError parseCastError(JSONObject jsonObject) {
        JsonObjectWrapper wrapper = new JsonObjectWrapper(jsonObject);
        JsonObjectWrapper errorWrapper = new JsonObjectWrapper(wrapper.getJsonObject("error"));
        ErrorCode errorCode = null;
        try {
            // A code string that matches no ErrorCode constant leaves errorCode null instead of
            // throwing, so the caller still gets a CastError, just with a null code.
            errorCode = ErrorCode.valueOf(errorWrapper.getString("errorCode"));
        } catch (IllegalArgumentException e) {
            // Ignored on purpose
        }
        // optString gives a default instead of throwing when the description is missing.
        String description = errorWrapper.getJsonObject().optString("description");
        return new CastError(errorCode, description);
    }
}

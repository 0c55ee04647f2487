/*
 * Shared base for the JSON wrappers, logging a parse or read failure as a warning.
 */
package com.valsafen.android.internal.util.json;

import android.util.Log;

import org.json.JSONException;

class JsonHandlerBase {

    protected void handleJsonError(JSONException e) {
        Log.w("JsonError", e.getMessage() + ", using empty value instead.");
    }

}

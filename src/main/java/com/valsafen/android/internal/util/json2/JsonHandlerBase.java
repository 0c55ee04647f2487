package com.valsafen.android.internal.util.json2;

import android.util.Log;

import org.json.JSONException;

class JsonHandlerBase {

    protected void handleJsonError(JSONException e) {
        Log.w("JsonError", e.getMessage() + ", using empty value instead.");
    }

}

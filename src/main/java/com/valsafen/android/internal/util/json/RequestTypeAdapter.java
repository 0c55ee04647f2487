/*
 * Converts a content protection Request to and from a JSON object with the members url, method,
 * headers and body. The body bytes are carried as Base64 text, and the method as its string form.
 * Deserializing rebuilds the Request from the url, then sets the method, headers and decoded body,
 * so the two directions mirror each other.
 */
package com.valsafen.android.internal.util.json;

import android.util.Base64;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.valsafen.android.api.contentprotection.Request;
import com.valsafen.android.api.contentprotection.RequestMethod;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

class RequestTypeAdapter implements JsonSerializer<Request>, JsonDeserializer<Request> {

    @Override
    public JsonElement serialize(Request src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = new JsonObject();
        object.addProperty("url", src.getUrl());
        // Written with toString and read back with valueOf, so this round-trips only while
        // toString returns the constant name.
        object.addProperty("method", src.getMethod().toString());
        JsonObject headers = new JsonObject();
        for (Map.Entry<String, String> entry : src.getHeaders().entrySet()) {
            headers.addProperty(entry.getKey(), entry.getValue());
        }
        object.add("headers", headers);
        // Base64.DEFAULT wraps the text with line breaks every 76 characters; decoding with
        // DEFAULT in deserialize accepts them.
        object.addProperty("body", Base64.encodeToString(src.getBody(), Base64.DEFAULT));
        return object;
    }

    @Override
    public Request deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject object = json.getAsJsonObject();
        // url, method, headers and body are all required: a missing member makes get return null
        // and the following call fails.
        Request request = new Request(object.get("url").getAsString());
        // The value is upper-cased first, so "post" and "POST" both resolve, provided the
        // upper-cased text names a RequestMethod constant; otherwise valueOf throws
        // IllegalArgumentException.
        request.setMethod(RequestMethod.valueOf(object.get("method").getAsString().toUpperCase()));

        Map<String, String> headers = new HashMap<>();
        JsonObject headersObject = object.get("headers").getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : headersObject.entrySet()) {
            // Each header value must be a JSON primitive, because getAsString fails on objects and
            // arrays.
            headers.put(entry.getKey(), entry.getValue().getAsString());
        }
        request.setHeaders(headers);
        request.setBody((Base64.decode(object.get("body").getAsString(), Base64.DEFAULT)));
        return request;
    }
}

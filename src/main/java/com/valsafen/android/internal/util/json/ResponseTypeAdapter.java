/*
 * Builds a content protection Response, returned as an HttpResponse, from a JSON object. The
 * object's "request" member holds the originating request as JSON text, which is parsed again and
 * handed to a RequestTypeAdapter. Headers are copied into a map of strings and the body is decoded
 * from Base64. Only deserialization is supported.
 */
package com.valsafen.android.internal.util.json;

import android.util.Base64;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.valsafen.android.api.contentprotection.Request;
import com.valsafen.android.api.contentprotection.Response;
import com.valsafen.android.internal.contentprotection.HttpResponse;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

class ResponseTypeAdapter implements JsonDeserializer<Response> {
    /**
     * Reused for every response; the adapter's deserialize keeps no state between calls.
     */
    private final RequestTypeAdapter requestDeserializer = new RequestTypeAdapter();

    @Override
    public Response deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject object = json.getAsJsonObject();

        // "request" is a string containing JSON, not a nested object, so it has to be parsed a
        // second time before the request adapter can read it.
        JsonElement requestJson = new JsonParser().parse(object.get("request").getAsString());
        Request request = requestDeserializer.deserialize(requestJson.getAsJsonObject(), Request.class, context);

        Map<String, String> headers = new HashMap<>();
        JsonObject headersObject = object.get("headers").getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : headersObject.entrySet()) {
            headers.put(entry.getKey(), entry.getValue().getAsString());
        }

        // A missing "body" member fails here; an empty string decodes to an empty array.
        byte[] body = Base64.decode(object.get("body").getAsString(), Base64.DEFAULT);

        // url, status and statusText are required members; getAsInt fails on a status that is not
        // numeric.
        return new HttpResponse(
                request,
                object.get("url").getAsString(),
                object.get("status").getAsInt(),
                object.get("statusText").getAsString(),
                headers,
                body);
    }
}

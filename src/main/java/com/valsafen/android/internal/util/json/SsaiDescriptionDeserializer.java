/*
 * Chooses the SSAI description class from the "integration" string. YOSPACE is read directly with
 * a plain Gson. GOOGLE_DAI is passed back through GsonUtils so that
 * GoogleDaiConfigurationDeserializer can pick the VOD or live subclass. A missing member, an
 * unrecognised value or an unlisted enum constant all throw JsonParseException.
 */
package com.valsafen.android.internal.util.json;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.valsafen.android.api.source.ssai.GoogleDaiConfiguration;
import com.valsafen.android.api.source.ssai.SsaiDescription;
import com.valsafen.android.api.source.ssai.SsaiIntegration;
import com.valsafen.android.api.source.ssai.YoSpaceDescription;

import java.lang.reflect.Type;

class SsaiDescriptionDeserializer implements JsonDeserializer<SsaiDescription> {

    /**
     * A plain Gson, so nested fields of the YoSpace description are read by Gson's default
     * reflection and not by the registered adapters.
     */
    private static Gson gson = new Gson();

    @Override
    public SsaiDescription deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        if (json.getAsJsonObject().has("integration")) {
            SsaiIntegration integration = SsaiIntegration.from(json.getAsJsonObject().get("integration").getAsString());
            if (integration != null) {
                switch (integration) {
                    case YOSPACE:
                        return gson.fromJson(json, YoSpaceDescription.class);
                    case GOOGLE_DAI:
                        // The plain Gson has no GoogleDaiConfiguration adapter, so the object is
                        // turned back into text and parsed by a freshly configured Gson in which
                        // that adapter is registered.
                        return GsonUtils.fromJson2(json.getAsJsonObject().toString(), GoogleDaiConfiguration.class);
                    default:
                        throw new JsonParseException("Deserializer NOT implemented");
                }
            } else {
                throw new JsonParseException("SSAI Integration does not exist");
            }
        }
        throw new JsonParseException("Integration does not exist");
    }
}

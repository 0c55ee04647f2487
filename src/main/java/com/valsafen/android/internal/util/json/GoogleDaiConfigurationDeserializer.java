/*
 * Picks the Google DAI configuration class from the "availabilityType" string: VOD and LIVE map to
 * their own subclasses, read with a plain Gson. Unlike the DRM case there is no fallback, so a
 * missing member, an unrecognised value or an unlisted enum constant all throw JsonParseException.
 */
package com.valsafen.android.internal.util.json;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.valsafen.android.api.source.ssai.GoogleDaiConfiguration;
import com.valsafen.android.api.source.ssai.StreamType;
import com.valsafen.android.api.source.ssai.dai.GoogleDaiLiveConfiguration;
import com.valsafen.android.api.source.ssai.dai.GoogleDaiVodConfiguration;

import java.lang.reflect.Type;

class GoogleDaiConfigurationDeserializer implements JsonDeserializer<GoogleDaiConfiguration> {

    /**
     * A plain Gson, so nested fields are read by Gson's default reflection and not by the adapters
     * that GsonUtils registers.
     */
    private static Gson gson = new Gson();

    @Override
    public GoogleDaiConfiguration deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        if (json.getAsJsonObject().has("availabilityType")) {
            StreamType streamType = StreamType.from(json.getAsJsonObject().get("availabilityType").getAsString());
            if (streamType != null) {
                switch (streamType) {
                    case VOD:
                        return gson.fromJson(json, GoogleDaiVodConfiguration.class);
                    case LIVE:
                        return gson.fromJson(json, GoogleDaiLiveConfiguration.class);
                    default:
                        throw new JsonParseException("Deserializer NOT implemented");
                }
            } else {
                throw new JsonParseException("StreamType does not exist");
            }
        }
        // Reached only when the object has no "availabilityType" member.
        throw new JsonParseException("AvailabilityType does not exist");
    }
}

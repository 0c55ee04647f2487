/*
 * Chooses the concrete source class for a TypedSource from its "integration" string. GsonUtils
 * registers this deserializer only when it parses a SourceDescription. Each branch parses the JSON
 * text again with a Gson built without this deserializer, so reading the chosen type cannot come
 * back here. VERIZONMEDIA yields a VerizonMediaSource; NONE, an unrecognised value and a missing
 * member all fall back to plain TypedSource.
 */
package com.valsafen.android.internal.util.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.valsafen.android.api.source.TypedSource;
import com.valsafen.android.api.source.verizonmedia.VerizonMediaSource;
import com.valsafen.android.internal.source.SourceIntegration;

import java.lang.reflect.Type;

class TypedSourceDeserializer implements JsonDeserializer<TypedSource> {

    @Override
    public TypedSource deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json.getAsJsonObject().has("integration")) {
            SourceIntegration integration = SourceIntegration.from(json.getAsJsonObject().get("integration").getAsString());
            // An unrecognised integration does not fail; it falls through to the plain TypedSource
            // parse below.
            if (integration != null) {
                switch (integration) {
                    case VERIZONMEDIA:
                        return (VerizonMediaSource) parseAs(json.toString(), VerizonMediaSource.class);
                    case NONE:
                        return (TypedSource) parseAs(json.toString(), TypedSource.class);
                    default:
                        throw new JsonParseException("Deserializer NOT implemented");
                }
            }
        }
        return (TypedSource) parseAs(json.toString(), TypedSource.class);
    }

    /**
     * Passing false leaves TypedSourceDeserializer out of the nested Gson. A VerizonMediaSource is
     * then read by VerizonMediaSourceAdapter, and a plain TypedSource by Gson's reflection.
     */
    private Object parseAs(String json, Class type) {
        return GsonUtils.fromJsonWithFlag(json, type, false);
    }
}

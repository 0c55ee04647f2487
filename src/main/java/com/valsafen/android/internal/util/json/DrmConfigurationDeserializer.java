/*
 * Deserializes a DRM configuration by reading its "integration" string and parsing the whole
 * object again as the matching concrete configuration class. An object with no "integration"
 * member is read as a generic pre-integration configuration. When the string does not resolve to a
 * known integration id, parsing fails with a JsonParseException.
 */
package com.valsafen.android.internal.util.json;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.valsafen.android.api.source.drm.DRMConfiguration;
import com.valsafen.android.api.source.drm.DRMIntegrationId;
import com.valsafen.android.api.source.drm.preintegration.AxinomDRMConfiguration;
import com.valsafen.android.api.source.drm.preintegration.AzureDRMConfiguration;
import com.valsafen.android.api.source.drm.preintegration.ConaxDRMConfiguration;
import com.valsafen.android.api.source.drm.preintegration.DRMPreIntegrationConfiguration;
import com.valsafen.android.api.source.drm.preintegration.DRMTodayConfiguration;
import com.valsafen.android.api.source.drm.preintegration.IrdetoConfiguration;
import com.valsafen.android.api.source.drm.preintegration.KeyOSDRMConfiguration;
import com.valsafen.android.api.source.drm.preintegration.TitaniumDRMConfiguration;
import com.valsafen.android.api.source.drm.preintegration.VudrmDRMConfiguration;
import com.valsafen.android.api.source.drm.preintegration.XstreamConfiguration;

import java.lang.reflect.Type;

class DrmConfigurationDeserializer implements JsonDeserializer<DRMConfiguration> {

    /**
     * A plain Gson with no custom adapters, so parsing into a concrete subclass does not come back
     * into this deserializer. Nested fields are read by Gson's default reflection and not by the
     * adapters that GsonUtils registers.
     */
    private static Gson gson = new Gson();

    @Override
    public DRMConfiguration deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // The input must be a JSON object; Gson's getAsJsonObject throws IllegalStateException for
        // arrays, primitives or JSON null.
        if (json.getAsJsonObject().has("integration")) {
            DRMIntegrationId integration = DRMIntegrationId.from(json.getAsJsonObject().get("integration").getAsString());
            // A null from DRMIntegrationId.from means the string matched no id, and this is
            // reported as an error rather than treated as the generic case.
            if (integration != null) {
                switch (integration) {
                    case TITANIUM:
                        return gson.fromJson(json, TitaniumDRMConfiguration.class);
                    case VUDRM:
                        return gson.fromJson(json, VudrmDRMConfiguration.class);
                    case KEYOS:
                        return gson.fromJson(json, KeyOSDRMConfiguration.class);
                    case CONAX:
                        return gson.fromJson(json, ConaxDRMConfiguration.class);
                    case DRMTODAY:
                        return gson.fromJson(json, DRMTodayConfiguration.class);
                    case IRDETO:
                        return gson.fromJson(json, IrdetoConfiguration.class);
                    case XSTREAM:
                        return gson.fromJson(json, XstreamConfiguration.class);
                    case AXINOM:
                        return gson.fromJson(json, AxinomDRMConfiguration.class);
                    case AZURE:
                        return gson.fromJson(json, AzureDRMConfiguration.class);
                    case CUSTOM:
                        // CUSTOM produces the same base class as an object that has no
                        // "integration" member at all.
                        return gson.fromJson(json, DRMPreIntegrationConfiguration.class);
                    // Reached only by enum constants not listed above.
                    default:
                        throw new JsonParseException("Deserializer NOT implemented");
                }
            } else {
                throw new JsonParseException("DRM Integration does not exist");
            }
        }
        // PreIntegration category.
        return gson.fromJson(json, DRMPreIntegrationConfiguration.class);
    }
}

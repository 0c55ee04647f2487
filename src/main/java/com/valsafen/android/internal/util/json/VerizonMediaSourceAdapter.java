/*
 * Converts VerizonMediaSource to and from JSON in which "id" holds either an external-id object or
 * an array of asset ids, and parameters sit under "preplayParameters". Reading checks "id", builds
 * a VerizonMediaSource.Builder from it and applies each optional field only when present. Writing
 * serialises the source with a plain Gson and renames the fields to that layout.
 */
package com.valsafen.android.internal.util.json;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.valsafen.android.api.source.verizonmedia.VerizonMediaAssetType;
import com.valsafen.android.api.source.verizonmedia.VerizonMediaExternalId;
import com.valsafen.android.api.source.verizonmedia.VerizonMediaPingConfiguration;
import com.valsafen.android.api.source.verizonmedia.VerizonMediaSource;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Set;

public class VerizonMediaSourceAdapter implements JsonSerializer<VerizonMediaSource>, JsonDeserializer<VerizonMediaSource> {

    /**
     * A plain Gson with no adapters registered, so using it on a VerizonMediaSource does not call
     * back into this adapter.
     */
    private static Gson gson = new Gson();

    @Override
    public VerizonMediaSource deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject obj = json.getAsJsonObject();

        // Returns null rather than throwing when no id is present, and also when an id object
        // lacks userId.
        if (!obj.has("id")) {
            return null;
        }

        VerizonMediaSource.Builder builder;
        if (obj.get("id").isJsonObject()) {
            if (!obj.get("id").getAsJsonObject().has("userId")) {
                return null;
            }
            VerizonMediaExternalId extId = gson.fromJson(obj.get("id"), VerizonMediaExternalId.class);
            builder = new VerizonMediaSource.Builder(extId);
        } else {
            // Any id that is not an object is read as an array of strings.
            String[] assets = gson.fromJson(obj.get("id").getAsJsonArray(), String[].class);
            builder = new VerizonMediaSource.Builder(assets);
        }

        if (obj.has("assetType")) {
            builder.assetType(VerizonMediaAssetType.from(obj.get("assetType").getAsString()));
        }
        if (obj.has("preplayParameters")) {
            JsonObject params = obj.getAsJsonObject("preplayParameters");
            Set<String> names = params.keySet();
            HashMap<String, String> paramsMap = new HashMap<>();
            for (String name : names) {
                // JSON null values become empty strings, so {"a": null, "b": "x"} yields a -> ""
                // and b -> "x".
                String value = params.get(name).isJsonNull() ? null : params.get(name).getAsString();
                if (value == null) {
                    value = "";
                }
                paramsMap.put(name, value);
            }
            builder.parameters(paramsMap);
        }
        if (obj.has("contentProtected")) {
            builder.contentProtected(obj.get("contentProtected").getAsBoolean());
        }
        if (obj.has("ping")) {
            builder.ping(gson.fromJson(obj.get("ping"), VerizonMediaPingConfiguration.class));
        }
        return builder.build();
    }

    @Override
    public JsonElement serialize(VerizonMediaSource src, Type typeOfSrc, JsonSerializationContext context) {
        // Field names follow the source's Java fields, so assetIds or externalId, and parameters,
        // are renamed below.
        JsonObject obj = gson.toJsonTree(src).getAsJsonObject();
        if (src.getAssetIds() != null) {
            obj.add("id", obj.get("assetIds"));
            obj.remove("assetIds");
        } else {
            obj.add("id", obj.get("externalId"));
            obj.remove("externalId");
        }
        if (src.getParameters() != null) {
            obj.add("preplayParameters", GsonUtils.toJsonTree2(src.getParameters()));
            obj.remove("parameters");
        }
        return obj;
    }

}

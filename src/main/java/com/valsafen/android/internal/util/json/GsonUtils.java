package com.valsafen.android.internal.util.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.valsafen.android.api.contentprotection.Request;
import com.valsafen.android.api.contentprotection.Response;
import com.valsafen.android.api.error.ValsaFenException;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.source.TypedSource;
import com.valsafen.android.api.source.drm.DRMConfiguration;
import com.valsafen.android.api.source.ssai.GoogleDaiConfiguration;
import com.valsafen.android.api.source.ssai.SsaiDescription;
import com.valsafen.android.api.source.verizonmedia.VerizonMediaSource;
import com.valsafen.android.api.verizonmedia.reponses.VerizonMediaAssetInfoResponse;
import com.valsafen.android.internal.util.MapBackedModel;

/**
 * Utility class for serializing/deserializing using Gson.
 */
public class GsonUtils {

    /**
     * Builds a fresh Gson on each call; the TypedSource deserializer is registered only when a
     * SourceDescription is involved.
     */
    private static Gson createGson(boolean isSourceDescription) {
        GsonBuilder gsonBuilder = new GsonBuilder();

        gsonBuilder.registerTypeHierarchyAdapter(MapBackedModel.class, new ModelTypeAdapter());

        gsonBuilder.registerTypeHierarchyAdapter(DRMConfiguration.class, new DrmConfigurationDeserializer());
        gsonBuilder.registerTypeHierarchyAdapter(SsaiDescription.class, new SsaiDescriptionDeserializer());

        gsonBuilder.registerTypeHierarchyAdapter(VerizonMediaSource.class, new VerizonMediaSourceAdapter());
        gsonBuilder.registerTypeHierarchyAdapter(VerizonMediaAssetInfoResponse.class, new VerizonMediaAssetInfoResponseDeserializer());
        // Registered for the exact type, not the hierarchy, so only requests for
        // GoogleDaiConfiguration itself reach this deserializer and the VOD and live subclasses
        // its plain Gson builds do not.
        gsonBuilder.registerTypeAdapter(GoogleDaiConfiguration.class, new GoogleDaiConfigurationDeserializer());

        gsonBuilder.registerTypeHierarchyAdapter(ValsaFenException.class, new ValsaFenExceptionDeserializer());

        gsonBuilder.registerTypeAdapter(Request.class, new RequestTypeAdapter());
        gsonBuilder.registerTypeAdapter(Response.class, new ResponseTypeAdapter());

        if (isSourceDescription) {
            // TypedSourceDeserializer parses through fromJsonWithFlag with false, so its nested
            // Gson lacks this adapter and cannot loop back into it.
            gsonBuilder.registerTypeHierarchyAdapter(TypedSource.class, new TypedSourceDeserializer());
        }

        gsonBuilder.disableHtmlEscaping();
        return gsonBuilder.create();
    }

    /**
     * Serialize the object to a json tree using a custom Gson object.
     *
     * @param object object to be serialized.
     * @return serialized json element
     */
    public static JsonElement toJsonTree2(Object object) {
        Gson gson = createGson(object instanceof SourceDescription);
        return gson.toJsonTree(object);
    }

    /**
     * @param object object to be serialized.
     * @return the json string which represents the object.
     */
    public static String toJson2(Object object) {
        Gson gson = createGson(object instanceof SourceDescription);
        return gson.toJson(object);
    }

    /**
     * Create a custom Gson  object, deserialize the json string using the newly
     * created Gson object.
     *
     * @param json   json string.
     * @param type   target type.
     * @param <T>    target type.
     * @return deserialized object.
     */
    public static <T> T fromJson2(String json, Class<T> type) {
        // Matches the exact SourceDescription class only; subclasses do not turn on TypedSource
        // handling.
        Gson gson = createGson(type.equals(SourceDescription.class));
        return gson.fromJson(json, type);
    }

    /**
     * Lets the caller pick TypedSource handling directly, so nested parsing can turn it off.
     */
    public static <T> T fromJsonWithFlag(String json, Class<T> type, boolean isSourceDescription) {
        Gson gson = createGson(isSourceDescription);
        return gson.fromJson(json, type);
    }
}

package com.valsafen.android.api.source.ssai;

import com.google.gson.annotations.SerializedName;

/**
 * The server-side ad insertion service of a typed source, by its "integration" value.
 */
public enum SsaiIntegration {
    /**
     * Gson reads and writes the same ids that from() matches, e.g. "google-dai" for GOOGLE_DAI.
     */
    @SerializedName("yospace")
    YOSPACE("yospace"),

    @SerializedName("google-dai")
    GOOGLE_DAI("google-dai");

    private final String id;

    SsaiIntegration(String id) {
        this.id = id;
    }

    /**
     * @return the integration with this id, or null for an unknown id.
     */
    public static SsaiIntegration from(String id) {
        for (SsaiIntegration integration : values()) {
            // Called on the constant's id, so a null id gives null rather than throwing.
            if (integration.id.equals(id)) {
                return integration;
            }
        }
        return null;
    }
}

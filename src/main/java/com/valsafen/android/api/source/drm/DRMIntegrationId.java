package com.valsafen.android.api.source.drm;

import com.google.gson.annotations.SerializedName;

/**
 * The pre-integrated DRM vendors, by the "integration" value of a DRM configuration; CUSTOM is an
 * app's own integration, named by its custom integration id.
 */
public enum DRMIntegrationId {
    @SerializedName("titanium")
    TITANIUM("titanium"),

    @SerializedName("vudrm")
    VUDRM("vudrm"),

    @SerializedName("keyos")
    KEYOS("keyos"),

    @SerializedName("conax")
    CONAX("conax"),

    @SerializedName("drmtoday")
    DRMTODAY("drmtoday"),

    @SerializedName("irdeto")
    IRDETO("irdeto"),

    @SerializedName("xstream")
    XSTREAM("xstream"),

    @SerializedName("axinom")
    AXINOM("axinom"),

    @SerializedName("azure")
    AZURE("azure"),

    /**
     * CUSTOM is also what getIntegration reports for a configuration with no integration.
     */
    @SerializedName("custom")
    CUSTOM("custom");

    private final String id;

    DRMIntegrationId(String id) {
        this.id = id;
    }

    /**
     * @return the integration with this id, or null for an unknown id.
     */
    public static DRMIntegrationId from(String id) {
        for (DRMIntegrationId integration : values()) {
            // The stored id is the receiver, so a null id matches nothing and gives null.
            if (integration.id.equals(id)) {
                return integration;
            }
        }
        return null;
    }
}

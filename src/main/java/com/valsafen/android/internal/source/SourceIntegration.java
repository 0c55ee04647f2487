package com.valsafen.android.internal.source;

import com.google.gson.annotations.SerializedName;

/**
 * The integration a typed source names in its "integration" value.
 */
public enum SourceIntegration {
    @SerializedName("verizon-media")
    VERIZONMEDIA("verizon-media"),
    @SerializedName("none")
    NONE("none");

    private final String integration;

    SourceIntegration(String integration) {
        this.integration = integration;
    }

    /**
     * @return the integration of this value, or null for an unknown one.
     */
    public static SourceIntegration from(String integration) {
        for (SourceIntegration value : values()) {
            if (value.integration.equals(integration)) {
                return value;
            }
        }
        return null;
    }
}

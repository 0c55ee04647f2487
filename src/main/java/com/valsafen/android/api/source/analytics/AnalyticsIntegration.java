package com.valsafen.android.api.source.analytics;

import com.google.gson.annotations.SerializedName;

/**
 * The analytics backend an {@link AnalyticsDescription} is meant for.
 */
public enum AnalyticsIntegration {
    /**
     * Gson writes the lower-case name, not the constant name.
     */
    @SerializedName("youbora")
    YOUBORA,

    @SerializedName("agama")
    AGAMA
}

package com.valsafen.android.api.abr;

import com.google.gson.annotations.SerializedName;

/**
 * What the player favours when it picks a quality.
 */
public enum AbrStrategyType {
    /**
     * The page reads these strings, so the constants can be renamed without changing the JSON.
     */
    @SerializedName("performance")
    PERFORMANCE,
    @SerializedName("quality")
    QUALITY,
    @SerializedName("bandwidth")
    BANDWIDTH
}

package com.valsafen.android.api.cast;

import com.google.gson.annotations.SerializedName;

/**
 * How the player casts; with AUTO it joins a receiver session that is already running.
 */
public enum CastStrategy {
    /**
     * The page reads these strings, not the constant names.
     */
    @SerializedName("auto")
    AUTO,
    @SerializedName("manual")
    MANUAL,
    @SerializedName("disabled")
    DISABLED
}

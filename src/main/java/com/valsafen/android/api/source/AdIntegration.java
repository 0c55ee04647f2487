package com.valsafen.android.api.source;

import com.google.gson.annotations.SerializedName;

/**
 * The ad service an ad description is meant for.
 */
public enum AdIntegration {
    /**
     * The serialized name is lower case; the constant name is never written.
     */
    @SerializedName("spotx")
    SPOTX
}

package com.valsafen.android.api.source.analytics;

import com.google.gson.annotations.SerializedName;

/**
 * The kind of service an Agama-reported source belongs to.
 */
public enum AgamaServiceName {
    /**
     * Gson writes and reads these lower-case names; catchuptv has no separator.
     */
    @SerializedName("live")
    LIVE,

    @SerializedName("svod")
    SVOD,

    @SerializedName("nvod")
    NVOD,

    @SerializedName("tvod")
    TVOD,

    @SerializedName("avod")
    AVOD,

    @SerializedName("catchuptv")
    CATCHUPTV
}

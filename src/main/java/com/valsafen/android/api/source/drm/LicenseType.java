package com.valsafen.android.api.source.drm;

import com.google.gson.annotations.SerializedName;

/**
 * Whether a license may be stored for offline playback.
 */
public enum LicenseType {
    /**
     * Gson writes the lower-case names; PERSISTENT is the kind that may be stored.
     */
    @SerializedName("temporary")
    TEMPORARY,

    @SerializedName("persistent")
    PERSISTENT
}

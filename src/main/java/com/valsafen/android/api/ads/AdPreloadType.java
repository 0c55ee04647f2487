/*
 * Ad preload modes, which Gson reads and writes as lower-case hyphenated strings.
 */
package com.valsafen.android.api.ads;

import com.google.gson.annotations.SerializedName;

public enum AdPreloadType {
    @SerializedName("none")
    NONE,
    @SerializedName("midroll-and-postroll")
    MIDROLL_AND_POSTROLL;

    public static AdPreloadType from(String adPreloadType) {
        for (AdPreloadType type : AdPreloadType.values()) {
            // Compares constant names, not the serialized strings, so "midroll-and-postroll"
            // returns null.
            if (type.name().equals(adPreloadType)) {
                return type;
            }
        }
        return null;
    }
}

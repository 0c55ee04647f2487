package com.valsafen.android.api.cast.chromecast;

import com.google.gson.annotations.SerializedName;

/**
 * The player's cast state, under the names the page uses.
 */
public enum PlayerCastState {
    /**
     * The page sends these strings, so the constants can be renamed without breaking it.
     */
    @SerializedName("unavailable")
    UNAVAILABLE,
    @SerializedName("available")
    AVAILABLE,
    @SerializedName("connecting")
    CONNECTING,
    @SerializedName("connected")
    CONNECTED
}

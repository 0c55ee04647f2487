package com.valsafen.android.api.verizonmedia.reponses;

import com.google.gson.annotations.SerializedName;

/**
 * Whether a preplay response is for VOD or live content.
 */
public enum VerizonMediaPreplayResponseType {

    /**
     * Gson maps the lowercase "vod" and "live" onto these constants.
     */
    @SerializedName("vod")
    VOD,

    @SerializedName("live")
    LIVE
}

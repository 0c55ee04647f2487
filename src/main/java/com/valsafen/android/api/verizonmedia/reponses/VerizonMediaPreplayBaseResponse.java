package com.valsafen.android.api.verizonmedia.reponses;

/**
 * A preplay response: where to play the session's content from, and its DRM.
 */
public interface VerizonMediaPreplayBaseResponse {

    String getPlayURL();

    String getPrefix();

    String getSid();

    /**
     * VOD or LIVE. Only the VOD response adds ads and an interstitial URL.
     */
    VerizonMediaPreplayResponseType getVerizonMediaPreplayResponseType();

    VerizonMediaResponseDrm getVerizonMediaResponseDrm();
}

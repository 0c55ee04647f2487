package com.valsafen.android.api.verizonmedia.reponses;

import com.valsafen.android.api.verizonmedia.ads.VerizonMediaResponseVodAds;

/**
 * The preplay response of VOD content, with its ads.
 */
public interface VerizonMediaPreplayVodResponse extends VerizonMediaPreplayBaseResponse {

    /**
     * Ads appear only on VOD responses; the live response adds nothing.
     */
    VerizonMediaResponseVodAds getAds();

    String getInterstitialURL();
}

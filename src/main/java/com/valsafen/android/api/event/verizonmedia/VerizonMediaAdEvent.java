package com.valsafen.android.api.event.verizonmedia;

import com.valsafen.android.api.verizonmedia.ads.VerizonMediaAd;

/**
 * The contract of the VerizonMedia ad event.
 */
public interface VerizonMediaAdEvent extends VerizonMediaEvent {

    /**
     * Gets the ad that the event is related to.
     *
     * @return the ad
     */
    VerizonMediaAd getAd();
}

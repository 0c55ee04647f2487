package com.valsafen.android.api.event.verizonmedia;

import com.valsafen.android.api.verizonmedia.ads.VerizonMediaAd;

/**
 * The contract of the VerizonMedia ad list event.
 */
public interface VerizonMediaAdListEvent extends VerizonMediaEvent {

    /**
     * Gets the ad related to the event.
     *
     * @return the ad
     */
    VerizonMediaAd getAd();
}

package com.valsafen.android.api.event.verizonmedia;

import com.valsafen.android.api.verizonmedia.ads.VerizonMediaAdBreak;

/**
 * The contract of the VerizonMedia ad break event.
 */
public interface VerizonMediaAdBreakEvent extends VerizonMediaEvent {

    /**
     * Gets the ad break related to the event.
     *
     * @return the ad break
     */
    VerizonMediaAdBreak getAdBreak();
}

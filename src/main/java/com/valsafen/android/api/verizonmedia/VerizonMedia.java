package com.valsafen.android.api.verizonmedia;

import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.verizonmedia.VerizonMediaResponseEvent;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaAds;

/**
 * Entry point for Verizon Media integration specific control and data
 */
public interface VerizonMedia extends EventDispatcher<VerizonMediaResponseEvent> {

    /**
     * Ad-related control and data for this integration. Listeners added through this interface
     * receive VerizonMediaResponseEvent.
     */
    VerizonMediaAds getAds();

}

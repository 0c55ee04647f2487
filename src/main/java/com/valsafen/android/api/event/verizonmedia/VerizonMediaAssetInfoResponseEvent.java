package com.valsafen.android.api.event.verizonmedia;

import com.valsafen.android.api.verizonmedia.reponses.VerizonMediaAssetInfoResponse;

/**
 * The contract of the VerizonMedia asset info response event.
 */
public interface VerizonMediaAssetInfoResponseEvent extends VerizonMediaResponseEvent {

    /**
     * Gets the response related to the event.
     *
     * @return the response
     */
    VerizonMediaAssetInfoResponse getResponse();
}

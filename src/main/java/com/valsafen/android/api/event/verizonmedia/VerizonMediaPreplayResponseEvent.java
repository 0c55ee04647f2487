package com.valsafen.android.api.event.verizonmedia;

import com.valsafen.android.api.verizonmedia.reponses.VerizonMediaPreplayBaseResponse;

/**
 * The contract of the VerizonMedia preplay response event.
 */
public interface VerizonMediaPreplayResponseEvent extends VerizonMediaResponseEvent {

    /**
     * Gets the response.
     *
     * @return the response
     */
    VerizonMediaPreplayBaseResponse getResponse();
}

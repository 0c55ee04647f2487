package com.valsafen.android.internal.verizonmedia.preplay;

import com.valsafen.android.api.verizonmedia.reponses.VerizonMediaPreplayLiveResponse;

/**
 * Inherits equals and hashCode from the base class. Its getClass() check keeps it distinct from
 * VOD responses.
 */
public class PreplayLiveResponse extends PreplayBaseResponse implements VerizonMediaPreplayLiveResponse {

    /**
     * Represents all details about a preplay response for LIVE content could be.
     * Currently no differences from the base response.
     */

    public PreplayLiveResponse(){}
}

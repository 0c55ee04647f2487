package com.valsafen.android.api.event.verizonmedia;

/**
 * The contract of the VerizonMedia ping response event.
 */
public interface VerizonMediaPingResponseEvent extends VerizonMediaResponseEvent {

    /**
     * Gets the response serialized to a string.
     *
     * @return the serialized response
     */
    String getResponse();
}

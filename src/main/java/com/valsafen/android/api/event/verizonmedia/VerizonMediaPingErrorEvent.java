package com.valsafen.android.api.event.verizonmedia;

/**
 * The contract of the VerizonMedia ping error event.
 */
public interface VerizonMediaPingErrorEvent extends VerizonMediaResponseEvent {

    /**
     * Gets the error string related to the event.
     *
     * @return the error string
     */
    String getError();
}

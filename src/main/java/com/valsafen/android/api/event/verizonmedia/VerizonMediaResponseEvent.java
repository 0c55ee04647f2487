package com.valsafen.android.api.event.verizonmedia;

/**
 * The contract of the VerizonMedia events about backend responses, dispatched on VerizonMedia.
 */
public interface VerizonMediaResponseEvent extends VerizonMediaEvent {
}

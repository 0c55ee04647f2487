package com.valsafen.android.api.verizonmedia.reponses;

/**
 * The preplay response of live content.
 */
public interface VerizonMediaPreplayLiveResponse extends VerizonMediaPreplayBaseResponse {
}

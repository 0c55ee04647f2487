package com.valsafen.android.api.verizonmedia.reponses;

/**
 * An asset info response.
 */
public interface VerizonMediaAssetInfoResponse {
}

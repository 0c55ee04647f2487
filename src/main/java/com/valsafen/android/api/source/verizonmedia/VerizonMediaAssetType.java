/*
 * Three asset kinds, each carrying the lowercase text that Gson also uses as its serialized name;
 * from() maps text back to a constant.
 */
package com.valsafen.android.api.source.verizonmedia;

import com.google.gson.annotations.SerializedName;

public enum VerizonMediaAssetType {

    @SerializedName("asset")
    ASSET("asset"),

    @SerializedName("channel")
    CHANNEL("channel"),

    @SerializedName("event")
    EVENT("event");

    private final String assetType;

    VerizonMediaAssetType(String assetType) {
        this.assetType = assetType;
    }

    /**
     * Uses an exact, case-sensitive match and returns null for unknown or null text.
     */
    public static VerizonMediaAssetType from(String type) {
        for (VerizonMediaAssetType verizonMediaAssetType : VerizonMediaAssetType.values()) {
            if (verizonMediaAssetType.assetType.equals(type)) {
                return verizonMediaAssetType;
            }
        }
        return null;
    }
}

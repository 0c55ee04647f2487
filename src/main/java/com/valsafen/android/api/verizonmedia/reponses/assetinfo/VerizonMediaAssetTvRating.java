package com.valsafen.android.api.verizonmedia.reponses.assetinfo;

/**
 * The tv rating of an asset. Only NOT_AVAILABLE is known in this build, so every rating reads
 * as not available.
 */
public enum VerizonMediaAssetTvRating {

    /**
     * This is the only constant, so getRating() has a single possible result.
     */
    NOT_AVAILABLE("");

    private final String rating;

    VerizonMediaAssetTvRating(String rating) {
        this.rating = rating;
    }

    public String getRating() {
        return rating;
    }
}

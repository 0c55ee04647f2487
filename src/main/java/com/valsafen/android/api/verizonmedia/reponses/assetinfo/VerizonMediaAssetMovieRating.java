package com.valsafen.android.api.verizonmedia.reponses.assetinfo;

/**
 * The movie rating of an asset. Only NOT_AVAILABLE is known in this build, so every rating reads
 * as not available.
 */
public enum VerizonMediaAssetMovieRating {

    /**
     * This is the only constant, so getRating() has a single possible result.
     */
    NOT_AVAILABLE("");

    private final String rating;

    VerizonMediaAssetMovieRating(String rating) {
        this.rating = rating;
    }

    public String getRating() {
        return rating;
    }
}

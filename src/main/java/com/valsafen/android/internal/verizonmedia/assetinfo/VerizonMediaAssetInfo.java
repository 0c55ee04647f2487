/*
 * Holds one asset info response as nineteen final fields, each set once from the constructor
 * argument of the same name and position. Nothing here changes a field after construction, but the
 * lists, the map and the rating objects are stored by reference as passed, so whoever built them
 * still shares them.
 */
package com.valsafen.android.internal.verizonmedia.assetinfo;

import com.valsafen.android.api.verizonmedia.reponses.VerizonMediaAssetInfoResponse;
import com.valsafen.android.api.verizonmedia.reponses.assetinfo.Boundary;
import com.valsafen.android.api.verizonmedia.reponses.assetinfo.ThumbnailResolution;
import com.valsafen.android.api.verizonmedia.reponses.assetinfo.VerizonMediaAssetMovieRating;
import com.valsafen.android.api.verizonmedia.reponses.assetinfo.VerizonMediaAssetTvRating;

import java.util.HashMap;
import java.util.List;

/**
 * An asset info response, as built by the asset info deserializer. boundaries is null when the
 * response has no boundary details.
 */
public class VerizonMediaAssetInfo implements VerizonMediaAssetInfoResponse {

    private final String asset;
    private final int audioOnly;
    private final List<Boundary> boundaries;
    private final String desc;
    private final double duration;
    private final int error;
    private final String externalId;
    private final int isAd;
    private final int maxSlice;
    /**
     * A raw HashMap, so its keys and values are untyped and reach any reader as Object.
     */
    private final HashMap meta;
    private final VerizonMediaAssetMovieRating movieRating;
    private final String owner;
    private final String posterUrl;
    private final List<Integer> rates;
    private final int ratingFlags;
    private final double sliceDur;
    private final String thumbPrefix;
    private final List<ThumbnailResolution> thumbs;
    private final VerizonMediaAssetTvRating tvRating;

    /**
     * Takes the arguments in the same order as the fields; ints and doubles are copied, while each
     * reference argument, null included, is stored unchanged.
     */
    public VerizonMediaAssetInfo(String asset, int audioOnly, List<Boundary> boundaries, String desc, double duration,
                                 int error, String externalId, int isAd, int maxSlice, HashMap meta,
                                 VerizonMediaAssetMovieRating movieRating, String owner, String posterUrl,
                                 List<Integer> rates, int ratingFlags, double sliceDur, String thumbPrefix,
                                 List<ThumbnailResolution> thumbs, VerizonMediaAssetTvRating tvRating) {
        // No argument is checked or copied here, so a null list, map or rating passed in stays
        // null in the field.
        this.asset = asset;
        this.audioOnly = audioOnly;
        this.boundaries = boundaries;
        this.desc = desc;
        this.duration = duration;
        this.error = error;
        this.externalId = externalId;
        this.isAd = isAd;
        this.maxSlice = maxSlice;
        this.meta = meta;
        this.movieRating = movieRating;
        this.owner = owner;
        this.posterUrl = posterUrl;
        this.rates = rates;
        this.ratingFlags = ratingFlags;
        this.sliceDur = sliceDur;
        this.thumbPrefix = thumbPrefix;
        this.thumbs = thumbs;
        this.tvRating = tvRating;
    }
}

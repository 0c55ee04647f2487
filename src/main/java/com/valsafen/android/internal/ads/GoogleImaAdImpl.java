/*
 * Wraps an existing non-linear ad together with the metadata an IMA integration reports: ad
 * system, creative id, wrapper chains, media bitrate and universal ad ids. The constructor hands
 * the given ad, its click-through and its resource URI to the superclass and stores the rest. The
 * getters return the held values, and getIntegration always reports GOOGLE_IMA.
 */
package com.valsafen.android.internal.ads;

import com.valsafen.android.api.ads.GoogleImaAd;
import com.valsafen.android.api.ads.NonLinearAd;
import com.valsafen.android.api.ads.UniversalAdId;
import com.valsafen.android.api.event.ads.AdIntegrationKind;

import java.util.ArrayList;
import java.util.List;

class GoogleImaAdImpl extends NonLinearAdImpl implements GoogleImaAd {
    private final String creativeId;
    private final List<String> wrapperAdSystems;
    private final List<String> wrapperAdIds;
    private final List<String> wrapperCreativeIds;
    private final String adSystem;
    private final int vastMediaBitrate;
    private final List<UniversalAdId> universalAdIds;

    GoogleImaAdImpl(
        NonLinearAd nonLinearAd,
        final String adSystem,
        final String creativeId,
        final List<String> wrapperAdIds,
        final List<String> wrapperAdSystems,
        final List<String> wrapperCreativeIds,
        final int vastMediaBitrate,
        final List<UniversalAdId> universalAdIds
    ) {
        super(nonLinearAd, nonLinearAd.getClickThrough(), nonLinearAd.getResourceURI());
        this.adSystem = adSystem;
        this.creativeId = creativeId;
        // Each wrapper list is copied into a new ArrayList, and a null list becomes an empty one.
        // The wrapper getters therefore never return null, and later changes to the caller's list
        // do not show here.
        this.wrapperAdIds = wrapperAdIds != null ? new ArrayList<>(wrapperAdIds) : new ArrayList<>();
        this.wrapperAdSystems = wrapperAdSystems != null ? new ArrayList<>(wrapperAdSystems) : new ArrayList<>();
        this.wrapperCreativeIds = wrapperCreativeIds != null ? new ArrayList<>(wrapperCreativeIds) : new ArrayList<>();
        this.vastMediaBitrate = vastMediaBitrate;
        // Unlike the wrapper lists, universalAdIds is stored as given. It can be null, and it is
        // the same list the caller holds.
        this.universalAdIds = universalAdIds;
    }

    @Override
    public String getAdSystem() {
        return adSystem;
    }

    @Override
    public String getCreativeId() {
        return creativeId;
    }

    @Override
    public AdIntegrationKind getIntegration() {
        return AdIntegrationKind.GOOGLE_IMA;
    }

    @Override
    public List<UniversalAdId> getUniversalAdIds() {
        return universalAdIds;
    }

    @Override
    public int getVastMediaBitrate() {
        return vastMediaBitrate;
    }

    @Override
    public List<String> getWrapperAdIds() {
        // Returns the held list itself rather than a copy.
        return wrapperAdIds;
    }

    @Override
    public List<String> getWrapperAdSystems() {
        return wrapperAdSystems;
    }

    @Override
    public List<String> getWrapperCreativeIds() {
        return wrapperCreativeIds;
    }
}

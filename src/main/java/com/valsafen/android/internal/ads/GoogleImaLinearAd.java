/*
 * A linear ad that carries Google IMA metadata: it extends LinearAdImpl by wrapping the given
 * linear ad, so the base fields delegate through it, and it adds the IMA fields on top. It reports
 * its integration as GOOGLE_IMA whatever the wrapped ad reports.
 */
package com.valsafen.android.internal.ads;

import com.valsafen.android.api.ads.GoogleImaAd;
import com.valsafen.android.api.ads.LinearAd;
import com.valsafen.android.api.ads.UniversalAdId;
import com.valsafen.android.api.event.ads.AdIntegrationKind;

import java.util.ArrayList;
import java.util.List;

class GoogleImaLinearAd extends LinearAdImpl implements GoogleImaAd {

    private final String adSystem;
    private final String creativeId;
    private final List<String> wrapperAdIds;
    private final List<String> wrapperAdSystems;
    private final List<String> wrapperCreativeIds;
    private final int vastMediaBitrate;
    private final List<UniversalAdId> universalAdIds;

    GoogleImaLinearAd(LinearAd ad, String adSystem, String creativeId, List<String> wrapperAdIds, List<String> wrapperAdSystems,
                      List<String> wrapperCreativeIds, int vastMediaBitrate, List<UniversalAdId> universalAdIds) {
        // Duration and media files are copied out of the wrapped ad into the superclass fields,
        // while id, companions, ad break and skip offset keep delegating to the wrapped ad.
        super(ad, ad.getDuration(), ad.getMediaFiles());
        this.adSystem = adSystem;
        this.creativeId = creativeId;
        // The wrapper lists are copied, so later changes to the caller's lists do not show here,
        // and a null list becomes an empty one; for example, a null wrapperAdIds gives an empty
        // list.
        this.wrapperAdIds = wrapperAdIds != null ? new ArrayList<>(wrapperAdIds) : new ArrayList<String>();
        this.wrapperAdSystems = wrapperAdSystems != null ? new ArrayList<>(wrapperAdSystems) : new ArrayList<String>();
        this.wrapperCreativeIds = wrapperCreativeIds != null ? new ArrayList<>(wrapperCreativeIds) : new ArrayList<String>();
        this.vastMediaBitrate = vastMediaBitrate;
        // Unlike the wrapper lists, universalAdIds is stored as given and can therefore be null.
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

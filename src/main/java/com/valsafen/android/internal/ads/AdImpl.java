/*
 * Plain value object for the fields every ad shares; in AdParser's flow, the linear and non-linear
 * wrappers delegate their base getters to an instance of it.
 */
package com.valsafen.android.internal.ads;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.ads.CompanionAd;
import com.valsafen.android.api.event.ads.AdIntegrationKind;

import java.util.List;

/**
 * Fields are set only in the constructor and there are no setters, so values stay as built, though
 * the companion list is shared with whatever list was passed in.
 */
class AdImpl implements Ad {

    private List<CompanionAd> companions;
    private String id;
    private AdBreak adBreak;
    private final AdIntegrationKind integration;
    private String type;

    private final int skipOffset;

    /**
     * Package-private and reached through AdBuilder.build, whose argument order of type,
     * companions, adBreak, id, skipOffset and integration this matches.
     */
    AdImpl(String type, List<CompanionAd> companions, AdBreak adBreak, String id, int skipOffset, AdIntegrationKind integration) {
        this.type = type;
        this.companions = companions;
        this.adBreak = adBreak;
        this.id = id;
        this.skipOffset = skipOffset;
        this.integration = integration;
    }

    @Override
    public AdBreak getAdBreak() {
        return adBreak;
    }

    @Override
    public List<CompanionAd> getCompanions() {
        return companions;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public AdIntegrationKind getIntegration() {
        return integration;
    }

    @Override
    public int getSkipOffset() {
        return skipOffset;
    }

    @Override
    public String getType() {
        return type;
    }

}

/*
 * Fluent builder for the part of an ad that every type shares, which AdParser then passes to the
 * linear or non-linear builders for wrapping. Integration and type are fixed at creation, and the
 * other fields keep their defaults unless a with-method sets them.
 */
package com.valsafen.android.internal.ads;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.ads.CompanionAd;
import com.valsafen.android.api.event.ads.AdIntegrationKind;

import java.util.ArrayList;
import java.util.List;

public class AdBuilder {

    /**
     * Defaults when no with-method is called: an empty id, an empty companion list, a null ad
     * break and a skip offset of 0.
     */
    private String id = "";
    private List<CompanionAd> companionAds = new ArrayList<>();
    private AdBreak adBreak;

    private AdIntegrationKind integration;
    private String type;
    private int skipOffset = 0;

    private AdBuilder(AdIntegrationKind integration, String type) {
        this.integration = integration;
        this.type = type;
    }

    public static AdBuilder create(AdIntegrationKind integration, String type) {
        return new AdBuilder(integration, type);
    }

    public AdBuilder withId(String id) {
        this.id = id;
        return this;
    }

    public AdBuilder withCompanionAds(List<CompanionAd> companionAds) {
        this.companionAds = companionAds;
        return this;
    }

    public AdBuilder withSkipOffset(int skipOffset) {
        this.skipOffset = skipOffset;
        return this;
    }

    public AdBuilder withAdBreak(AdBreak adBreak) {
        this.adBreak = adBreak;
        return this;
    }

    public Ad build() {
        // Each call builds a new AdImpl from the current values; the companion list instance is
        // passed on, not copied.
        return new AdImpl(type, companionAds, adBreak, id, skipOffset, integration);
    }
}

/*
 * Decorates a base ad with non-linear data: the click-through and resource URI are held here, and
 * the shared fields are read from the wrapped ad on each call.
 */
package com.valsafen.android.internal.ads;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.ads.CompanionAd;
import com.valsafen.android.api.ads.NonLinearAd;
import com.valsafen.android.api.event.ads.AdIntegrationKind;

import java.util.List;

class NonLinearAdImpl implements Ad, NonLinearAd {

    private final Ad ad;
    private final String resourceURI;
    private final String clickThrough;

    /**
     * The parameter order is clickThrough then resourceURI, the reverse of the field order, so a
     * call with swapped arguments would mix the two values up without any error.
     */
    public NonLinearAdImpl(Ad ad, String clickThrough, String resourceURI) {
        this.ad = ad;
        this.resourceURI = resourceURI;
        this.clickThrough = clickThrough;
    }

    @Override
    public AdBreak getAdBreak() {
        return ad.getAdBreak();
    }

    @Override
    public String getClickThrough() {
        return clickThrough;
    }

    @Override
    public List<CompanionAd> getCompanions() {
        return ad.getCompanions();
    }

    @Override
    public String getId() {
        return ad.getId();
    }

    @Override
    public AdIntegrationKind getIntegration() {
        return ad.getIntegration();
    }

    @Override
    public String getResourceURI() {
        return resourceURI;
    }

    @Override
    public int getSkipOffset() {
        return ad.getSkipOffset();
    }

    @Override
    public String getType() {
        // Fixed to "nonlinear" whatever the wrapped ad's type is.
        return "nonlinear";
    }

}

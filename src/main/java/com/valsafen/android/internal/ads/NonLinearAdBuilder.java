/*
 * Fluent builder for a non-linear ad. It wraps an existing Ad and takes a click-through and a
 * resource URI, and build() hands all three to NonLinearAdImpl.
 */
package com.valsafen.android.internal.ads;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.NonLinearAd;

public class NonLinearAdBuilder {
    private final Ad ad;
    /**
     * Both strings stay null unless their setter is called.
     */
    private String clickThrough;
    private String resourceURI;

    private NonLinearAdBuilder(Ad ad) {
        this.ad = ad;
    }

    public static NonLinearAdBuilder of(Ad ad) {
        return new NonLinearAdBuilder(ad);
    }

    public NonLinearAdBuilder withClickThrough(String clickThrough) {
        this.clickThrough = clickThrough;
        return this;
    }

    public NonLinearAdBuilder withResourceURI(String resourceURI) {
        this.resourceURI = resourceURI;
        return this;
    }

    public NonLinearAd build() {
        return new NonLinearAdImpl(ad, clickThrough, resourceURI);
    }
}

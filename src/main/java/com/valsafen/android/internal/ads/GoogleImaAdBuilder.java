/*
 * Adds Google IMA metadata on top of an ad that is already linear or non-linear. AdParser passes
 * in the type-specific ad, sets each IMA field, and calls build, which picks the concrete class
 * from the wrapped ad's type string. Fields left unset stay null, or 0 for the bitrate.
 */
package com.valsafen.android.internal.ads;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.GoogleImaAd;
import com.valsafen.android.api.ads.LinearAd;
import com.valsafen.android.api.ads.NonLinearAd;
import com.valsafen.android.api.ads.UniversalAdId;

import java.util.List;

public class GoogleImaAdBuilder {
    /**
     * The ad being decorated; its getType decides what build returns, and it must implement the
     * interface that matches that type for the cast in build to succeed.
     */
    private Ad wrappedAd;
    private String creativeId;
    private String adSystem;
    private List<String> wrapperAdIds;
    private List<String> wrapperAdSystems;
    private List<String> wrapperCreativeIds;
    private int vastMediaBitrate;
    private List<UniversalAdId> universalAdIds;
    private GoogleImaAdBuilder(Ad ad) {
        wrappedAd = ad;
    }
    public static GoogleImaAdBuilder of(Ad ad) {
        return new GoogleImaAdBuilder(ad);
    }
    public GoogleImaAdBuilder withCreativeId(String creativeId) {
        this.creativeId = creativeId;
        return this;
    }

    public GoogleImaAdBuilder withWrapperAdSystems(List<String> wrapperAdSystems) {
        this.wrapperAdSystems = wrapperAdSystems;
        return this;
    }

    public GoogleImaAdBuilder withWrapperCreativeIds(List<String> wrapperCreativeIds) {
        this.wrapperCreativeIds = wrapperCreativeIds;
        return this;
    }

    public GoogleImaAdBuilder withAdSystem(String adSystem) {
        this.adSystem = adSystem;
        return this;
    }

    public GoogleImaAdBuilder withWrapperAdIds(List<String> wrapperAdIds) {
        this.wrapperAdIds = wrapperAdIds;
        return this;
    }

    public GoogleImaAdBuilder withVastMediaBitrate(int vastMediaBitrate) {
        this.vastMediaBitrate = vastMediaBitrate;
        return this;
    }

    public GoogleImaAdBuilder withUniversalAdIds(List<UniversalAdId> universalAdIds) {
        this.universalAdIds = universalAdIds;
        return this;
    }
    /**
     * The type "linear" needs a LinearAd and "nonlinear" needs a NonLinearAd, otherwise the cast
     * throws ClassCastException; any other type returns null. The lists are passed on as given,
     * and the linear class copies the wrapper lists itself.
     */
    public GoogleImaAd build() {
        if ("linear".equals(wrappedAd.getType())) {
            return new GoogleImaLinearAd((LinearAd) wrappedAd,
                    adSystem,
                    creativeId,
                    wrapperAdIds,
                    wrapperAdSystems,
                    wrapperCreativeIds,
                    vastMediaBitrate,
                    universalAdIds);
        } else if ("nonlinear".equals(wrappedAd.getType())) {
            return new GoogleImaAdImpl((NonLinearAd) wrappedAd,
                    adSystem,
                    creativeId,
                    wrapperAdIds,
                    wrapperAdSystems,
                    wrapperCreativeIds,
                    vastMediaBitrate,
                    universalAdIds);
        } else {
            return null;
        }
    }
}

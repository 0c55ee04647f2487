/*
 * Extends the shared preplay response with a VOD ad block and an interstitial URL, and layers
 * their comparison and hash on top of the base class's.
 */
package com.valsafen.android.internal.verizonmedia.preplay;

import com.valsafen.android.api.verizonmedia.reponses.VerizonMediaPreplayVodResponse;

import java.util.Objects;

public class PreplayVodResponse extends PreplayBaseResponse implements VerizonMediaPreplayVodResponse {
    /**
     * Represents all details about a preplay response for VOD content could be.
     */
    private com.valsafen.android.internal.verizonmedia.preplay.ads.Ads ads;
    private String interstitialURL;

    @Override
    public com.valsafen.android.internal.verizonmedia.preplay.ads.Ads getAds() {
        return ads;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;
        if (object == null || PreplayVodResponse.class != object.getClass())
            return false;
        // Runs after the class check, so the base fields and the runtime class must match before
        // the two VOD-only fields are compared; for example, equal base fields with a different
        // interstitialURL still give false.
        if (!super.equals(object))
            return false;
        PreplayVodResponse that = (PreplayVodResponse) object;
        return Objects.equals(this.ads, that.ads) &&
                Objects.equals(this.interstitialURL, that.interstitialURL);
    }

    @Override
    public int hashCode() {
        // Folds the base hash in as the first element, so the shared fields and the two VOD fields
        // all feed into the result.
        return Objects.hash(super.hashCode(), ads, interstitialURL);
    }

    @Override
    public String getInterstitialURL() {
        return interstitialURL;
    }
}

/*
 * Bundles the three DRM endpoint strings of a preplay response and exposes them read-only;
 * PreplayBaseResponse holds one instance and includes it in its own equality and hash.
 */
package com.valsafen.android.internal.verizonmedia.preplay;

import com.valsafen.android.api.verizonmedia.reponses.VerizonMediaResponseDrm;

import java.util.Objects;

public class Drm implements VerizonMediaResponseDrm {

    private String fairplayCertificateURL;// the url to perform FairPlay DRM
    private String widevineLicenseURL;// the url to perform Widevine DRM
    private String playreadyLicenseURL;// the url to perform PlayReady DRM

    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;
        if (object == null || Drm.class != object.getClass())
            return false;
        Drm that = (Drm) object;
        // Each URL is compared null-safely, so two instances with all three URLs unset are equal,
        // and one differing string makes them unequal.
        return Objects.equals(this.fairplayCertificateURL, that.fairplayCertificateURL) &&
                Objects.equals(this.widevineLicenseURL, that.widevineLicenseURL) &&
                Objects.equals(this.playreadyLicenseURL, that.playreadyLicenseURL);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares.
        return Objects.hash(fairplayCertificateURL, widevineLicenseURL, playreadyLicenseURL);
    }

    @Override
    public String getFairplayCertificateUrl() {
        // Returns the stored string unchanged, or null if the field was never set.
        return fairplayCertificateURL;
    }

    @Override
    public String getPlayreadyLicenseUrl() {
        return playreadyLicenseURL;
    }

    @Override
    public String getWidevineLicenseUrl() {
        return widevineLicenseURL;
    }
}

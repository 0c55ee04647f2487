package com.valsafen.android.api.verizonmedia.reponses;

/**
 * The DRM URLs of a preplay response; each may be null.
 */
public interface VerizonMediaResponseDrm {

    /**
     * For FairPlay this gives a certificate URL, while the other two give license URLs.
     */
    String getFairplayCertificateUrl();

    String getPlayreadyLicenseUrl();

    String getWidevineLicenseUrl();
}

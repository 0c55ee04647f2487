/*
 * Holds the license settings of one key system in final fields that a constructor sets once;
 * DRMConfiguration keeps one of these as its widevine part. The one-argument constructor leaves
 * headers, license type and certificate null, so only the license URL is set.
 */
package com.valsafen.android.api.source.drm;

import java.util.Map;

/**
 * Where and how the license of one key system is acquired.
 */
public class KeySystemConfiguration {

    private final String licenseAcquisitionURL;
    /**
     * The map is stored as passed and not copied, so later changes by the caller show through
     * getHeaders.
     */
    private final Map<String, String> headers;
    private final LicenseType licenseType;
    /**
     * The Base64 service certificate, if any.
     */
    private final String certificate;

    public KeySystemConfiguration(String licenseAcquisitionURL) {
        this(licenseAcquisitionURL, null, null, null);
    }

    public KeySystemConfiguration(String licenseAcquisitionURL, Map<String, String> headers, LicenseType licenseType, String certificate) {
        this.licenseAcquisitionURL = licenseAcquisitionURL;
        this.headers = headers;
        this.licenseType = licenseType;
        this.certificate = certificate;
    }

    public String getLicenseAcquisitionURL() {
        return licenseAcquisitionURL;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public LicenseType getLicenseType() {
        return licenseType;
    }

    public String getCertificate() {
        return certificate;
    }
}

package com.valsafen.android.api.contentprotection;

/**
 * Receives the outcome of {@link ContentProtectionIntegration#onLicenseResponse}: the license or an
 * error.
 */
public interface LicenseResponseCallback {

    /**
     * The bytes given here are used as the license.
     */
    void respond(byte[] response);

    void error(Throwable error);
}

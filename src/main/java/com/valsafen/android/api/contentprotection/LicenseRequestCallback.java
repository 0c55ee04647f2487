package com.valsafen.android.api.contentprotection;

/**
 * Receives the outcome of {@link ContentProtectionIntegration#onLicenseRequest}: a request to send,
 * the license itself, or an error.
 */
public interface LicenseRequestCallback {

    void request(Request request);

    /**
     * respond skips the request and supplies the license bytes directly.
     */
    void respond(byte[] response);

    void error(Throwable error);
}

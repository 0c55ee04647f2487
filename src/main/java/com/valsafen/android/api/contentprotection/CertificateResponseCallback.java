package com.valsafen.android.api.contentprotection;

/**
 * Receives the outcome of {@link ContentProtectionIntegration#onCertificateResponse}: the certificate or an
 * error.
 */
public interface CertificateResponseCallback {

    /**
     * The bytes given here are used as the certificate.
     */
    void respond(byte[] response);

    void error(Throwable error);
}

package com.valsafen.android.api.contentprotection;

/**
 * Receives the outcome of {@link ContentProtectionIntegration#onCertificateRequest}: a request to send,
 * the certificate itself, or an error.
 */
public interface CertificateRequestCallback {

    /**
     * request sends the given request; respond skips sending and supplies the certificate.
     */
    void request(Request request);

    void respond(byte[] response);

    void error(Throwable error);
}

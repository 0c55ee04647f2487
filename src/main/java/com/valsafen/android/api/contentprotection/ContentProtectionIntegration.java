package com.valsafen.android.api.contentprotection;

/**
 * An app's handling of the certificate and license exchange of a DRM key system. By default a
 * request is sent unchanged and the body of its response is used as is.
 */
public interface ContentProtectionIntegration {

    /**
     * The default passes the request on unchanged. Override it to alter the URL, headers or body
     * first.
     */
    default void onCertificateRequest(Request request, CertificateRequestCallback callback) {
        callback.request(request);
    }

    /**
     * The default uses the raw body as the certificate, with no parsing.
     */
    default void onCertificateResponse(Response response, CertificateResponseCallback callback) {
        callback.respond(response.getBody());
    }

    default void onLicenseRequest(Request request, LicenseRequestCallback callback) {
        callback.request(request);
    }

    default void onLicenseResponse(Response response, LicenseResponseCallback callback) {
        callback.respond(response.getBody());
    }
}

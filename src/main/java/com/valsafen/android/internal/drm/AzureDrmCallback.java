/*
 * Fetches Widevine licenses for the Azure integration. The raw key request bytes are posted to the
 * Widevine license URL with the token in an Authorization header, and the response body is
 * returned unchanged. The constructor rejects a null or empty certificate URL or token, so create
 * fails fast with IllegalArgumentException when the config is incomplete.
 */
package com.valsafen.android.internal.drm;

import com.valsafen.android.api.source.drm.KeySystemConfiguration;
import com.valsafen.android.api.source.drm.preintegration.AzureDRMConfiguration;
import com.valsafen.android.api.source.drm.preintegration.DRMPreIntegrationConfiguration;
import com.valsafen.exoplayer2.drm.ExoMediaDrm;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AzureDrmCallback extends BaseDrmCallback {
    private static final String TAG = "AzrWvDrmCallback";

    private final String certificateURL;
    private final String token;
    private final KeySystemConfiguration widevine;

    public AzureDrmCallback(String certificateURL, String token, KeySystemConfiguration widevine) {
        this.certificateURL = certificateURL;
        this.token = token;
        this.widevine = widevine;

        // Both checks run after the fields are assigned, but the exception means no instance
        // escapes with one of these values missing.
        if (this.certificateURL == null || this.certificateURL.isEmpty()) {
            throw new IllegalArgumentException("No valid certificateURL specified!");
        }

        if (this.token == null || this.token.isEmpty()) {
            throw new IllegalArgumentException("No valid token specified!");
        }
    }

    /**
     * The cast throws ClassCastException if the config is not an Azure one.
     */
    public static AzureDrmCallback create(DRMPreIntegrationConfiguration config) {
        return createFromConfig((AzureDRMConfiguration) config);
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws Exception {
        // Read on every key request rather than cached, so it follows the Widevine config object
        // as it is when the request runs.
        final String widevineURL = this.widevine.getLicenseAcquisitionURL();

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer=" + this.token);

        return postRequest(widevineURL, request.getData(), headers);
    }

    private static AzureDrmCallback createFromConfig(AzureDRMConfiguration config) {
        return new AzureDrmCallback(config.getCertificateURL(), config.getToken(), config.getWidevine());
    }

}

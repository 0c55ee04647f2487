/*
 * Fetches Widevine licenses for the Axinom integration. The player's key request bytes are posted
 * to the configured Widevine license URL with the token in an X-AxDRM-Message header. The static
 * create method casts a generic pre-integration config to the Axinom type and copies its Widevine
 * config and token. executeKeyRequest relies on the inherited postRequest for the HTTP round trip
 * and returns the response body as is.
 */
package com.valsafen.android.internal.drm;

import com.valsafen.android.api.source.drm.KeySystemConfiguration;
import com.valsafen.android.api.source.drm.preintegration.AxinomDRMConfiguration;
import com.valsafen.android.api.source.drm.preintegration.DRMPreIntegrationConfiguration;
import com.valsafen.exoplayer2.drm.ExoMediaDrm;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AxinomDrmCallback extends BaseDrmCallback {
    private static final String TAG = "AxinomWvDrmCallback";

    private final KeySystemConfiguration widevine;
    private final String token;

    public AxinomDrmCallback(KeySystemConfiguration widevine, String token) {
        this.widevine = widevine;
        this.token = token;
    }

    /**
     * Passing a config of any other type fails here with a ClassCastException.
     */
    public static AxinomDrmCallback create(DRMPreIntegrationConfiguration config) {
        return createFromConfig((AxinomDRMConfiguration) config);
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws Exception {
        final String widevineURL = this.widevine.getLicenseAcquisitionURL();

        Map<String, String> AxDRMHeader = new HashMap<>();
        AxDRMHeader.put("X-AxDRM-Message", this.token );

        return postRequest(widevineURL, request.getData(), AxDRMHeader);
    }

    private static AxinomDrmCallback createFromConfig(AxinomDRMConfiguration config) {
        return new AxinomDrmCallback(config.getWidevine(), config.getToken());
    }
}

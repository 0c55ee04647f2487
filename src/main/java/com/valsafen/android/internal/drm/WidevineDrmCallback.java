package com.valsafen.android.internal.drm;

import com.valsafen.android.api.source.drm.KeySystemConfiguration;
import com.valsafen.exoplayer2.drm.ExoMediaDrm;
import com.valsafen.exoplayer2.drm.MediaDrmCallback;

import java.util.Map;
import java.util.UUID;

/**
 * Plain Widevine license requests: the challenge is posted to the license URL with the configured
 * headers, and the response is the license.
 */
public class WidevineDrmCallback extends BaseDrmCallback {

    /**
     * Both values are kept exactly as passed. A map the caller changes later affects every later
     * request.
     */
    private final String licenseUrl;
    private final Map<String, String> headers;

    public WidevineDrmCallback(String licenseUrl, Map<String, String> headers) {
        this.licenseUrl = licenseUrl;
        this.headers = headers;
    }

    /**
     * The license URL comes from the argument and only the headers are read from the
     * configuration.
     */
    public static MediaDrmCallback create(KeySystemConfiguration widevine, String licenseUrl) {
        return new WidevineDrmCallback(licenseUrl, widevine.getHeaders());
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws Exception {
        return postRequest(licenseUrl, request.getData(), headers);
    }
}

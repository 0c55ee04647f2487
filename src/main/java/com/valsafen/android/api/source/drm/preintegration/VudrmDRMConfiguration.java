/*
 * Immutable holder of the VUDRM token, stored beside the Widevine key system configuration that
 * the superclass keeps under the VUDRM integration id.
 */
package com.valsafen.android.api.source.drm.preintegration;

import com.valsafen.android.api.source.drm.DRMIntegrationId;
import com.valsafen.android.api.source.drm.KeySystemConfiguration;

/**
 * VUDRM: the license request carries the token.
 */
public class VudrmDRMConfiguration extends DRMPreIntegrationConfiguration {

    private final String token;

    /**
     * The token is stored as given, null included.
     */
    public VudrmDRMConfiguration(String token, KeySystemConfiguration widevine) {
        super(DRMIntegrationId.VUDRM, widevine);
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}

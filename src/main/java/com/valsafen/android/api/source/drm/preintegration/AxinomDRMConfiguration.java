/*
 * Sets the integration to AXINOM through the protected superclass constructor, so getIntegration
 * returns AXINOM and no custom integration id is kept; the token is stored alongside the widevine
 * settings.
 */
package com.valsafen.android.api.source.drm.preintegration;

import com.valsafen.android.api.source.drm.DRMIntegrationId;
import com.valsafen.android.api.source.drm.KeySystemConfiguration;

/**
 * Axinom: the license request carries the token.
 */
public class AxinomDRMConfiguration extends DRMPreIntegrationConfiguration {

    private final String token;

    public AxinomDRMConfiguration(String token, KeySystemConfiguration widevine) {
        super(DRMIntegrationId.AXINOM, widevine);
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}

/*
 * Fixes the integration to CONAX through the superclass constructor, so getIntegration returns
 * CONAX; the token and the device id are stored as given, beside the widevine key system settings.
 */
package com.valsafen.android.api.source.drm.preintegration;

import com.valsafen.android.api.source.drm.DRMIntegrationId;
import com.valsafen.android.api.source.drm.KeySystemConfiguration;

/**
 * Conax: the license request carries the token for the device.
 */
public class ConaxDRMConfiguration extends DRMPreIntegrationConfiguration {

    private final String token;
    private final String deviceId;

    public ConaxDRMConfiguration(String token, String deviceId, KeySystemConfiguration widevine) {
        super(DRMIntegrationId.CONAX, widevine);
        this.token = token;
        this.deviceId = deviceId;
    }

    public String getToken() {
        return token;
    }

    public String getDeviceId() {
        return deviceId;
    }
}

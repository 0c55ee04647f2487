/*
 * Fixes the integration to KEYOS through the superclass constructor, so getIntegration returns
 * KEYOS; the customdata string is stored as given next to the widevine settings.
 */
package com.valsafen.android.api.source.drm.preintegration;

import com.valsafen.android.api.source.drm.DRMIntegrationId;
import com.valsafen.android.api.source.drm.KeySystemConfiguration;

/**
 * KeyOS: the license request carries the custom data.
 */
public class KeyOSDRMConfiguration extends DRMPreIntegrationConfiguration {

    private final String customdata;

    public KeyOSDRMConfiguration(String customdata, KeySystemConfiguration widevine) {
        super(DRMIntegrationId.KEYOS, widevine);
        this.customdata = customdata;
    }

    public String getCustomdata() {
        return customdata;
    }
}

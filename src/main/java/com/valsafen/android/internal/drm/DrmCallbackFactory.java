/*
 * Picks the MediaDrmCallback for a DRM pre-integration config. A registered Widevine integration
 * whose id matches the config's custom id wins and is wrapped in a LicenseDrmCallback. Otherwise
 * the config's integration type selects a built-in callback, and any other type falls back to
 * plain Widevine or is rejected.
 */
package com.valsafen.android.internal.drm;

import com.valsafen.android.api.contentprotection.KeySystemId;
import com.valsafen.android.api.source.drm.preintegration.DRMPreIntegrationConfiguration;
import com.valsafen.android.internal.contentprotection.ContentProtectionIntegrationInit;
import com.valsafen.android.internal.contentprotection.LicenseDrmCallback;
import com.valsafen.android.internal.contentprotection.provider.InitProvider;
import com.valsafen.exoplayer2.drm.MediaDrmCallback;

public class DrmCallbackFactory {

    public static MediaDrmCallback createCallback(DRMPreIntegrationConfiguration drmConfig, String licenseUrl, InitProvider initProvider) {

        // A registered custom Widevine integration takes precedence over the built-in ones
        for (ContentProtectionIntegrationInit provider : initProvider.getInits()) {
            // Only the first init with both a matching integration id and the Widevine key system
            // is used. An init whose id matches but whose key system differs is skipped.
            if (provider.getIntegrationId().equals(drmConfig.getCustomIntegrationId()) && provider.getKeySystemId().equals(KeySystemId.WIDEVINE)) {
                return new LicenseDrmCallback(provider.build(drmConfig), licenseUrl);
            }
        }

        // Each built-in create method casts the config to its own class, so the integration value
        // must agree with the config's actual type. Otherwise a ClassCastException is thrown;
        // licenseUrl is not used on these paths.
        switch (drmConfig.getIntegration()) {
            case DRMTODAY:
                return DrmTodayCallback.create(drmConfig);
            case IRDETO:
                return IrdetoDrmCallback.create(drmConfig);
            case TITANIUM:
                return TitaniumDrmCallback.create(drmConfig);
            case XSTREAM:
                return XstreamWidevineDrmCallback.create(drmConfig);
            case AZURE:
                return AzureDrmCallback.create(drmConfig);
            case AXINOM:
                return AxinomDrmCallback.create(drmConfig);
            // VUDRM, KeyOS, Conax and custom integrations without a registration fall back to
            // plain Widevine when a widevine config exists.
            default:
                // Without a Widevine config no callback can be built, so an unmatched integration
                // type ends in IllegalArgumentException.
                if (drmConfig.getWidevine() != null) {
                    return WidevineDrmCallback.create(drmConfig.getWidevine(), licenseUrl);
                } else {
                    throw new IllegalArgumentException("Only Widevine DRM is supported!");
                }
        }
    }

}

/*
 * Passes AZURE as the integration to the protected superclass constructor, which leaves the custom
 * integration id null; the token and the certificate URL are kept in final fields next to the
 * widevine key system settings.
 */
package com.valsafen.android.api.source.drm.preintegration;

import com.valsafen.android.api.source.drm.DRMIntegrationId;
import com.valsafen.android.api.source.drm.KeySystemConfiguration;

/**
 * Azure Media Services: the license request carries the token as a bearer token.
 */
public class AzureDRMConfiguration extends DRMPreIntegrationConfiguration {

    private final String token;
    private final String certificateURL;

    public AzureDRMConfiguration(String token, String certificateURL, KeySystemConfiguration widevine) {
        super(DRMIntegrationId.AZURE, widevine);
        this.token = token;
        this.certificateURL = certificateURL;
    }

    public String getToken() {
        return token;
    }

    public String getCertificateURL() {
        return certificateURL;
    }
}

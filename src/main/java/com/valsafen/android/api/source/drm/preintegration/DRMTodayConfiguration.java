/*
 * Fixes the integration to DRMTODAY through the superclass, leaving the custom integration id
 * null, and stores merchant, user id, session id and auth token as given beside the widevine
 * settings. None of the four strings is checked, so any of them may be null. The constructor takes
 * them in the order merchant, userId, sessionId, authToken.
 */
package com.valsafen.android.api.source.drm.preintegration;

import com.valsafen.android.api.source.drm.DRMIntegrationId;
import com.valsafen.android.api.source.drm.KeySystemConfiguration;

/**
 * DRMtoday: the license request names the merchant, user and session, or carries the auth token.
 */
public class DRMTodayConfiguration extends DRMPreIntegrationConfiguration {

    private final String merchant;
    private final String userId;
    private final String sessionId;
    private final String authToken;

    public DRMTodayConfiguration(String merchant, String userId, String sessionId, String authToken, KeySystemConfiguration widevine) {
        super(DRMIntegrationId.DRMTODAY, widevine);
        this.merchant = merchant;
        this.userId = userId;
        this.sessionId = sessionId;
        this.authToken = authToken;
    }

    public String getMerchant() {
        return merchant;
    }

    public String getUserId() {
        return userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getAuthToken() {
        return authToken;
    }
}

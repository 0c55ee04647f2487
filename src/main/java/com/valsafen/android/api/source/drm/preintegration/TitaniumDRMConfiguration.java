/*
 * Immutable holder of Titanium DRM settings. It keeps four identifying strings and an auth token,
 * all set once in the constructor and read back through plain getters. The Widevine key system
 * configuration goes up to the superclass with the TITANIUM integration id.
 */
package com.valsafen.android.api.source.drm.preintegration;

import com.valsafen.android.api.source.drm.DRMIntegrationId;
import com.valsafen.android.api.source.drm.KeySystemConfiguration;

/**
 * Titanium: the license request carries the auth token, or a device registration with these names.
 */
public class TitaniumDRMConfiguration extends DRMPreIntegrationConfiguration {

    private final String accountName;
    private final String customerName;
    private final String friendlyName;
    private final String portalId;
    private final String authToken;

    /**
     * No argument is checked, so any of them may be null and is stored as given.
     */
    public TitaniumDRMConfiguration(String accountName, String customerName, String friendlyName, String portalId, String authToken, KeySystemConfiguration widevine) {
        super(DRMIntegrationId.TITANIUM, widevine);
        this.accountName = accountName;
        this.customerName = customerName;
        this.friendlyName = friendlyName;
        this.portalId = portalId;
        this.authToken = authToken;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getPortalId() {
        return portalId;
    }

    public String getAuthToken() {
        return authToken;
    }
}

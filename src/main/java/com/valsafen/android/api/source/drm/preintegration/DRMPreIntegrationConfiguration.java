package com.valsafen.android.api.source.drm.preintegration;

import com.valsafen.android.api.source.drm.DRMConfiguration;
import com.valsafen.android.api.source.drm.DRMIntegrationId;
import com.valsafen.android.api.source.drm.KeySystemConfiguration;

/**
 * A DRM configuration for plain key systems, for an app's own integration (CUSTOM with its custom
 * integration id), and the base of each vendor's pre-integration.
 */
public class DRMPreIntegrationConfiguration extends DRMConfiguration {

    /**
     * Null for plain key systems, so no "integration" is written.
     */
    private final DRMIntegrationId integration;
    /**
     * Set only by the custom-id constructor, which pairs it with CUSTOM; otherwise null.
     */
    private final String customIntegrationId;

    /**
     * Plain key systems: integration stays null, yet getIntegration reports CUSTOM.
     */
    public DRMPreIntegrationConfiguration(KeySystemConfiguration widevine) {
        this(null, null, widevine);
    }

    public DRMPreIntegrationConfiguration(String customIntegrationId, KeySystemConfiguration widevine) {
        this(DRMIntegrationId.CUSTOM, customIntegrationId, widevine);
    }

    /**
     * Subclasses pass their vendor id here; through this constructor the custom integration id is
     * always null.
     */
    protected DRMPreIntegrationConfiguration(DRMIntegrationId integration, KeySystemConfiguration widevine) {
        this(integration, null, widevine);
    }

    private DRMPreIntegrationConfiguration(DRMIntegrationId integration, String customIntegrationId, KeySystemConfiguration widevine) {
        super(widevine);
        this.integration = integration;
        this.customIntegrationId = customIntegrationId;
    }

    /**
     * @return the integration; a configuration without one is read as CUSTOM, as
     * DrmConfigurationDeserializer does.
     */
    public DRMIntegrationId getIntegration() {
        // A null integration reads as CUSTOM, so the plain and custom forms both report CUSTOM.
        return integration != null ? integration : DRMIntegrationId.CUSTOM;
    }

    public String getCustomIntegrationId() {
        return customIntegrationId;
    }
}

package com.valsafen.android.api.contentprotection;

import com.valsafen.android.api.source.drm.DRMConfiguration;

/**
 * Builds an app's ContentProtectionIntegration for the DRM configuration of a source.
 */
public interface ContentProtectionIntegrationFactory {

    /**
     * Called with the source's DRM configuration, which the integration may read.
     */
    ContentProtectionIntegration build(DRMConfiguration configuration);
}

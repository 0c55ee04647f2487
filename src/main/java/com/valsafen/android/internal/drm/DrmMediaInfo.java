/*
 * Plain holder pairing a key system, its pre-integration DRM configuration and a MIME type.
 */
package com.valsafen.android.internal.drm;

import com.valsafen.android.api.source.drm.preintegration.DRMPreIntegrationConfiguration;

public class DrmMediaInfo {
    public KeySystem keySystem;
    public DRMPreIntegrationConfiguration drmConfiguration;
    public String mimeType;
}

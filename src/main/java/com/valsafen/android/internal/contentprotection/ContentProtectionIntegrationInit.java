package com.valsafen.android.internal.contentprotection;

import com.valsafen.android.api.contentprotection.ContentProtectionIntegration;
import com.valsafen.android.api.contentprotection.ContentProtectionIntegrationFactory;
import com.valsafen.android.api.contentprotection.KeySystemId;
import com.valsafen.android.api.source.drm.DRMConfiguration;

/**
 * An app's integration registered for a key system under its custom integration id; builds the
 * integration for a source's DRM configuration, for the web player and for native playback alike.
 */
public class ContentProtectionIntegrationInit {

  private final String integrationId;
  private final KeySystemId keySystemId;
  private final ContentProtectionIntegrationFactory factory;

  /**
   * Values are stored as given and are not checked. A null id would make the id comparison in
   * DrmCallbackFactory throw.
   */
  public ContentProtectionIntegrationInit(String integrationId, KeySystemId keySystemId, ContentProtectionIntegrationFactory factory) {
    this.integrationId = integrationId;
    this.keySystemId = keySystemId;
    this.factory = factory;
  }

  public String getIntegrationId() {
    return integrationId;
  }

  public KeySystemId getKeySystemId() {
    return keySystemId;
  }

  /**
   * Calls the app's factory every time, and nothing is cached here. Whether instances are shared
   * is up to the factory.
   */
  public ContentProtectionIntegration build(DRMConfiguration configuration) {
    return factory.build(configuration);
  }
}

// Stand-in for the native media engine (not served by any registry): performs the key and provisioning requests a DRM session asks for; decodes and renders nothing.
package com.valsafen.exoplayer2.drm;

import java.util.UUID;

public interface MediaDrmCallback {

    byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) throws Exception;

    byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws Exception;
}

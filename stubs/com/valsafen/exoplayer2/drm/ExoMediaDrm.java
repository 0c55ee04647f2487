// Stand-in for the native media engine (not served by any registry): the key and provisioning requests of the (absent) DRM device; decodes and renders nothing.
package com.valsafen.exoplayer2.drm;

public interface ExoMediaDrm {

    /** A license challenge and the URL the device proposes for it. */
    final class KeyRequest {
        private final byte[] data;
        private final String defaultUrl;

        public KeyRequest(byte[] data, String defaultUrl) {
            this.data = data;
            this.defaultUrl = defaultUrl;
        }

        public byte[] getData() {
            return data;
        }

        public String getDefaultUrl() {
            return defaultUrl;
        }
    }

    /** A device provisioning request and the URL of the provisioning server. */
    final class ProvisionRequest {
        private final byte[] data;
        private final String defaultUrl;

        public ProvisionRequest(byte[] data, String defaultUrl) {
            this.data = data;
            this.defaultUrl = defaultUrl;
        }

        public byte[] getData() {
            return data;
        }

        public String getDefaultUrl() {
            return defaultUrl;
        }
    }
}

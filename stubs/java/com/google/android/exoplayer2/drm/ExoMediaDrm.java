// Stand-in for ExoPlayer 2's drm.ExoMediaDrm: only its KeyRequest and ProvisionRequest holders.
package com.google.android.exoplayer2.drm;

public interface ExoMediaDrm {

    /** A license (key) request: the opaque request bytes (the license server URL is not kept). */
    final class KeyRequest {
        private final byte[] data;

        public KeyRequest(byte[] data, String licenseServerUrl) {
            this.data = data;
        }

        public byte[] getData() {
            return data;
        }
    }

    /** A provisioning request: the opaque request bytes and the default provisioning URL. */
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

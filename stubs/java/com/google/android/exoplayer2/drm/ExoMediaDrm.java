// Stand-in for ExoPlayer 2's drm.ExoMediaDrm: the MediaDrm calls the app makes (sessions, key requests
// and responses, offline key sets) and its KeyRequest and ProvisionRequest holders.
package com.google.android.exoplayer2.drm;

import android.media.DeniedByServerException;
import android.media.MediaDrmException;
import android.media.NotProvisionedException;

import java.util.HashMap;

public interface ExoMediaDrm {

    int KEY_TYPE_STREAMING = 1;
    int KEY_TYPE_OFFLINE = 2;

    interface OnEventListener {
        void onEvent(ExoMediaDrm mediaDrm, byte[] sessionId, int event, int extra, byte[] data);
    }

    void setOnEventListener(OnEventListener listener);

    byte[] openSession() throws MediaDrmException;

    void closeSession(byte[] sessionId);

    KeyRequest getKeyRequest(byte[] scope, byte[] init, String mimeType, int keyType,
            HashMap<String, String> optionalParameters) throws NotProvisionedException;

    /** Gives the session the licence server's answer; for an offline request returns the key set id it is kept under. */
    byte[] provideKeyResponse(byte[] scope, byte[] response) throws NotProvisionedException, DeniedByServerException;

    /** Loads a kept offline key set into the session. */
    void restoreKeys(byte[] sessionId, byte[] keySetId);

    String getPropertyString(String propertyName);

    void release();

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

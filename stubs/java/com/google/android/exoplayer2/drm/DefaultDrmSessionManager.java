// Stand-in for ExoPlayer 2's drm.DefaultDrmSessionManager, for Widevine streams: a session is opened by
// sending a key request through the app's MediaDrmCallback and holds the keys the licence server
// answers. There is no content decryption module here: the key request's challenge is a fresh random
// nonce, and the keys are kept as they come.
package com.google.android.exoplayer2.drm;

import android.os.Looper;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.UUID;

public class DefaultDrmSessionManager implements DrmSessionManager {

    public static final UUID WIDEVINE_UUID = UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed");

    private final MediaDrmCallback callback;

    private DefaultDrmSessionManager(MediaDrmCallback callback) {
        this.callback = callback;
    }

    public static DefaultDrmSessionManager newWidevineInstance(MediaDrmCallback callback,
            HashMap<String, String> optionalKeyRequestParameters) {
        // optionalKeyRequestParameters is dropped; ExoPlayer passes it into each key request.
        return new DefaultDrmSessionManager(callback);
    }

    @Override
    public boolean canAcquireSession(DrmInitData drmInitData) {
        return true;
    }

    /** Opens the session on the calling (playback) thread: the key request is answered before it returns. */
    @Override
    public DrmSession acquireSession(Looper playbackLooper, DrmInitData drmInitData) {
        // The challenge is random bytes, not a key request from MediaDrm as ExoPlayer's manager
        // sends, and the answer is only checked for being non-empty.
        byte[] challenge = new byte[16];
        new SecureRandom().nextBytes(challenge);
        Exception error;
        try {
            byte[] keys = callback.executeKeyRequest(WIDEVINE_UUID, new ExoMediaDrm.KeyRequest(challenge, null));
            error = keys == null || keys.length == 0 ? new IllegalStateException("The licence server sent no keys") : null;
        } catch (Exception e) {
            error = e;
        }
        final Exception sessionError = error;
        return new DrmSession() {
            @Override
            public int getState() {
                return sessionError == null ? STATE_OPENED_WITH_KEYS : STATE_ERROR;
            }

            @Override
            public Exception getError() {
                return sessionError;
            }
        };
    }
}

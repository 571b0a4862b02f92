// Stand-in for ExoPlayer 2's drm.FrameworkMediaDrm, the ExoMediaDrm over the device's MediaDrm: here
// it plays the Widevine content decryption module itself, which Robolectric does not have. Sessions
// get random ids; a key request's challenge is a fresh random nonce followed by the init data; an
// offline answer of the licence server is kept in the device's key store (this process) under a new
// random key set id, which restoreKeys accepts from then on. It decrypts nothing.
package com.google.android.exoplayer2.drm;

import android.media.DeniedByServerException;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class FrameworkMediaDrm implements ExoMediaDrm {

    /** The device's kept offline key sets: key set id (hex) -> keys. */
    private static final Map<String, byte[]> KEY_STORE = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Open sessions (hex id) -> the key type asked for last (0: none yet). */
    private final Map<String, Integer> requested = new HashMap<>();
    private boolean released;

    private FrameworkMediaDrm() {
    }

    public static FrameworkMediaDrm newInstance(UUID uuid) throws UnsupportedDrmException {
        // Only the Widevine UUID is accepted here. The real class accepts any scheme the device's
        // MediaDrm supports, such as ClearKey or PlayReady.
        if (!DefaultDrmSessionManager.WIDEVINE_UUID.equals(uuid)) {
            throw new UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME, null);
        }
        return new FrameworkMediaDrm();
    }

    /** No events come from this module (keys never expire during a session here). */
    @Override
    public void setOnEventListener(OnEventListener listener) {
    }

    @Override
    public synchronized byte[] openSession() {
        check(!released, "released");
        byte[] id = random(16);
        requested.put(hex(id), 0);
        return id;
    }

    @Override
    public synchronized void closeSession(byte[] sessionId) {
        requested.remove(hex(sessionId));
    }

    @Override
    public synchronized KeyRequest getKeyRequest(byte[] scope, byte[] init, String mimeType, int keyType,
            HashMap<String, String> optionalParameters) {
        String session = open(scope);
        requested.put(session, keyType);
        byte[] nonce = random(16);
        byte[] challenge = Arrays.copyOf(nonce, 16 + (init == null ? 0 : init.length));
        if (init != null) {
            System.arraycopy(init, 0, challenge, 16, init.length);
        }
        // The licence server URL is always null here. The real class passes on the default URL
        // that MediaDrm gives with the request.
        return new KeyRequest(challenge, null);
    }

    @Override
    public synchronized byte[] provideKeyResponse(byte[] scope, byte[] response) throws DeniedByServerException {
        String session = open(scope);
        int keyType = requested.get(session);
        check(keyType != 0, "no key request made in this session");
        if (response == null || response.length == 0) {
            throw new DeniedByServerException("The licence server sent no keys");
        }
        if (keyType != KEY_TYPE_OFFLINE) {
            return null;
        }
        byte[] keySetId = random(8);
        KEY_STORE.put(hex(keySetId), response.clone());
        return keySetId;
    }

    @Override
    public synchronized void restoreKeys(byte[] sessionId, byte[] keySetId) {
        open(sessionId);
        check(keySetId != null && KEY_STORE.containsKey(hex(keySetId)), "no offline keys kept under this key set id");
    }

    @Override
    public String getPropertyString(String propertyName) {
        // These are fixed values. The real class reads every property from the device's MediaDrm,
        // where the security level may be L1.
        switch (propertyName) {
            case "vendor":
                return "Stand-in";
            case "securityLevel":
                return "L3";
            default:
                return "";
        }
    }

    @Override
    public synchronized void release() {
        released = true;
        requested.clear();
    }

    private String open(byte[] sessionId) {
        String session = sessionId == null ? null : hex(sessionId);
        check(session != null && requested.containsKey(session), "no such session");
        return session;
    }

    private static void check(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    private static byte[] random(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}

package com.syrabex.downloadmanager.drm;

import android.annotation.SuppressLint;
import android.media.MediaCrypto;
import android.media.NotProvisionedException;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.KeysExpiredException;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;

import java.util.UUID;

/**
 * Opens one MediaDrm session and restores previously stored offline keys into it, so playback
 * needs no license request. Only the first open does work; later opens just bump the count.
 */
public class OfflineDRMSessionManager implements DrmSessionManager {

    private static final String TAG = OfflineDRMSessionManager.class.getSimpleName();

    private static final int MEDIA_DRM_STATE_CLOSED = 0;
    private static final int MEDIA_DRM_STATE_ERROR = 1;
    private static final int MEDIA_DRM_STATE_OPENED = 3;
    private static final int MEDIA_DRM_STATE_OPENED_WITH_KEYS = 4;

    private static final int MSG_KEYS = 2;
    private static final int MSG_KEYS_EXPIRED = 3;

    /** UUID of the Widevine DRM scheme */
    public static final UUID WIDEVINE_UUID = UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed");

    /** uuid of MediaPlayDrm and refers to its DRM scheme */
    final UUID uuid;
    /**  DRMCallback is used to execute provision and key request.*/
    final MediaDrmCallback callback;
    /** The device's DRM module (ExoPlayer's FrameworkMediaDrm over MediaDrm), the central class in the DRM API.*/
    private final ExoMediaDrm mediaDrm;

    private int openCount;
    private int state;
    private MediaCrypto mediaCrypto;
    private byte[] sessionId;
    private byte[] keySetID;
    private Exception lastException;

    private final EventListener eventListener;
    private final Handler eventHandler;

    final MediaDrmHandler mediaDrmHandler;

    @Override
    public boolean canAcquireSession(DrmInitData drmInitData) {
        // Reference count: only the transition from zero to one opens the session, so every later
        // caller gets false and shares the existing session.
        if (++openCount != 1) {
            return false;
        }
        // State 2 has no named constant; it marks "opening" until openInternal sets OPENED,
        // OPENED_WITH_KEYS or ERROR.
        state = 2;
        openInternal(true);
        return true;
    }

    @Override
    public DrmSession acquireSession(Looper playbackLooper, DrmInitData drmInitData) {
        // Always returns null; the session lives inside this manager and callers work through
        // canAcquireSession and releaseSession.
        return null;
    }

    @Override
    public void releaseSession(DrmSession drmSession) {
        // Only the last release tears down; each canAcquireSession call must be matched by one
        // release or the session stays open.
        if (--openCount != 0) {
            return;
        }
        state = MEDIA_DRM_STATE_CLOSED;
        // Drops pending key messages so the handler cannot act on a session that is being closed.
        mediaDrmHandler.removeCallbacksAndMessages(null);

        mediaCrypto = null;
        lastException = null;

        // sessionId stays null when openSession failed, so closeSession is only called for a
        // session that was actually opened.
        if (sessionId != null) {
            mediaDrm.closeSession(sessionId);
            sessionId = null;
        }
    }


    /**
     * Instantiates a new instance using the Widevine scheme.
     *
     * @param playbackLooper The playback thread {@link Looper}.
     * @param callback MediaDrmCallback instance
     * @param eventHandler A handler to use when delivering events to {@code eventListener}. May be
     *     null if delivery of events is not required.
     * @param eventListener A listener of events. May be null if delivery of events is not required.
     * @param keySetId key set id used to restore the offline keys
     * @return A new instance which uses the Widevine scheme.
     * @throws UnsupportedDrmException If the Widevine scheme is not supported by the device or the
     *     MediaDrm instance could not be created.
     */
    public static OfflineDRMSessionManager newWidevineInstance(Looper playbackLooper, MediaDrmCallback callback,
                                                                        Handler eventHandler, EventListener eventListener, byte[] keySetId)
            throws UnsupportedDrmException {
        return new OfflineDRMSessionManager(WIDEVINE_UUID, playbackLooper, callback, eventHandler, eventListener, keySetId);
    }

    private OfflineDRMSessionManager(UUID uuid, Looper playbackLooper, MediaDrmCallback callback,
                                    Handler eventHandler, EventListener eventListener, byte[] keySetId) throws UnsupportedDrmException {
        // The stored keySetId decides whether restoreKeys does anything; with null the session
        // opens without keys.
        this.uuid = uuid;
        this.callback = callback;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
        this.keySetID = keySetId;
        // Let us get the DRM module that corresponds to uuid and will be used to create a session;
        // an unsupported scheme or a module that fails to start throws UnsupportedDrmException
        mediaDrm = FrameworkMediaDrm.newInstance(uuid);
        // Register an event listener for the DRM module; events are ignored
        mediaDrm.setOnEventListener(new ExoMediaDrm.OnEventListener() {
            @Override
            public void onEvent(ExoMediaDrm md, byte[] sessionId, int event, int extra, byte[] data) {

            }
        });
        // The handler runs on the playback looper, so its messages read openCount and state on
        // that thread.
        mediaDrmHandler = new MediaDrmHandler(playbackLooper);
        // The new object starts CLOSED; nothing is opened until canAcquireSession.
        state = MEDIA_DRM_STATE_CLOSED;
    }

    @SuppressLint("HandlerLeak")
    private class MediaDrmHandler extends Handler {

        public MediaDrmHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages arriving after the last release or before a successful open are ignored.
            if (openCount == 0) {
                return;
            }
            if (state != MEDIA_DRM_STATE_OPENED && state != MEDIA_DRM_STATE_OPENED_WITH_KEYS) {
                return;
            }
            switch (msg.what) {
                case MSG_KEYS:
                    restoreKeys();
                    break;
                case MSG_KEYS_EXPIRED: {
                    // Expired keys drop back to OPENED first, so onError below then moves the
                    // state to ERROR instead of keeping OPENED_WITH_KEYS.
                    state = MEDIA_DRM_STATE_OPENED;
                    onError(new KeysExpiredException());
                    break;
                }
            }
        }
    }

    /**
     * Get the media DRM state property string using the key specified.
     *
     * @param key Key of the property
     * @return value of the key
     */
    public final String getPropertyString(String key) {
        return mediaDrm.getPropertyString(key);
    }

    /**
     * Open a session and restore the offline keys
     * @param allowProvisioning if true, a NotProvisionedException is not reported as an error
     */
    private void openInternal(boolean allowProvisioning) {
        // Order matters: MediaCrypto needs the session id, and restoreKeys needs both the session
        // and OPENED state.
        try {
            sessionId = mediaDrm.openSession();
            mediaCrypto = new MediaCrypto(uuid, sessionId);
            state = MEDIA_DRM_STATE_OPENED;
            restoreKeys();
        } catch (NotProvisionedException e) {
            e.printStackTrace();
            // With allowProvisioning true the missing provisioning is only printed; the state
            // stays at the pre-open value and no error is reported.
            if (!allowProvisioning) {
                onError(e);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onError(e);
        }
    }

    /**
     * Notify for an error
     * @param e Exception object
     */
    private void onError(final Exception e) {
        // The exception is recorded even when no listener is set.
        lastException = e;
        // Both a handler and a listener are needed; the listener is called on the handler's
        // thread, not the caller's.
        if (eventHandler != null && eventListener != null) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    eventListener.onDrmSessionManagerError(e);
                }
            });
        }
        // An error after keys were restored keeps OPENED_WITH_KEYS, so later failures do not hide
        // usable keys.
        if (state != MEDIA_DRM_STATE_OPENED_WITH_KEYS) {
            state = MEDIA_DRM_STATE_ERROR;
        }
    }

    /**
     * Interface definition for a callback to be notified for events related to MediaDrm sessions.
     */
    public interface EventListener {
        /**
         * Notify about errors during a DRM session.
         *
         * @param e The corresponding exception.
         */
        void onDrmSessionManagerError(Exception e);
    }

    // Restore the keys for an existing media session using the keySetId
    private void restoreKeys() {
        // Without a key set id the session remains OPENED and no keys are loaded.
        if (keySetID == null) {
            return;
        }
        mediaDrm.restoreKeys(sessionId, keySetID);
        state = MEDIA_DRM_STATE_OPENED_WITH_KEYS;
    }

}

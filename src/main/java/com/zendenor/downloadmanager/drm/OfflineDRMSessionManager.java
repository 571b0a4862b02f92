/*
 * Manages one MediaDrm instance and a single session that plays content using offline license keys
 * restored from a stored key set ID. canAcquireSession and releaseSession share a reference count:
 * the first acquire opens the MediaDrm session and its MediaCrypto and restores the keys, and the
 * release that brings the count back to zero closes them. Failures are stored in lastException and
 * posted to the optional listener through eventHandler. A handler on the playback looper acts on
 * its messages only while a session is open with keys.
 */
package com.zendenor.downloadmanager.drm;

import android.annotation.SuppressLint;
import android.media.MediaCrypto;
import android.media.MediaDrm;
import android.media.NotProvisionedException;
import android.media.UnsupportedSchemeException;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.ExoMediaCrypto;
import com.google.android.exoplayer2.drm.KeysExpiredException;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;

import java.util.UUID;

public class OfflineDRMSessionManager implements DrmSessionManager {
  /**
   * Widevine scheme UUID, used by newWidevineInstance.
   */
  public static final UUID WIDEVINE_UUID = UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed");
  private static final String TAG = OfflineDRMSessionManager.class.getSimpleName();
  final MediaDrmCallback callback;
  final UUID uuid;
  private final MediaDrm mediaDrm;
  private final Handler eventHandler;
  private final EventListener eventListener;
  private MediaDrmHandler mediaDrmHandler;
  private int openCount;
  /**
   * One of the STATE_ constants; it moves from STATE_CLOSED through STATE_OPENING to one of the
   * opened states or STATE_ERROR.
   */
  private int state;
  private MediaCrypto mediaCrypto;
  private byte[] sessionId;
  /**
   * Stored offline key set handed to MediaDrm.restoreKeys; null means the session is opened
   * without restoring any keys.
   */
  private byte[] keySetID;
  private Exception lastException;

  public static OfflineDRMSessionManager newWidevineInstance(
      Looper playbackLooper,
      MediaDrmCallback callback,
      Handler eventHandler,
      EventListener eventListener,
      byte[] keySetID)
      throws UnsupportedDrmException {
    return new OfflineDRMSessionManager(
        WIDEVINE_UUID, playbackLooper, callback, eventHandler, eventListener, keySetID);
  }

  private OfflineDRMSessionManager(
      UUID uuid,
      Looper playbackLooper,
      MediaDrmCallback callback,
      Handler eventHandler,
      EventListener eventListener,
      byte[] keySetID)
      throws UnsupportedDrmException {
    this.uuid = uuid;
    this.callback = callback;
    this.eventHandler = eventHandler;
    this.eventListener = eventListener;
    this.keySetID = keySetID;
    try {
      // Both failure paths rethrow as UnsupportedDrmException, so callers only need to handle that
      // single type.
      mediaDrm = new MediaDrm(uuid);
    } catch (UnsupportedSchemeException e) {
      throw new UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME, e);
    } catch (Exception e) {
      throw new UnsupportedDrmException(UnsupportedDrmException.REASON_INSTANTIATION_ERROR, e);
    }
    mediaDrm.setOnEventListener(
        new MediaDrm.OnEventListener() {
          @Override
          public void onEvent(MediaDrm md, byte[] sessionId, int event, int extra, byte[] data) {
          }
        });
    mediaDrmHandler = new MediaDrmHandler(playbackLooper);
    state = STATE_CLOSED;
  }

  /**
   * Runs the listener on eventHandler's thread rather than the caller's, and only if both handler
   * and listener were given.
   */
  private void onError(Exception e) {
    lastException = e;
    if (eventHandler != null && eventListener != null) {
      eventHandler.post(
          new Runnable() {
            @Override
            public void run() {
              eventListener.onDrmSessionManagerError(e);
            }
          });
    }
    // Once stored keys have been restored, an error such as key expiry leaves that state in place
    // instead of moving to STATE_ERROR.
    if (state != STATE_OPENED_WITH_RESTORED_KEYS) {
      state = STATE_ERROR;
    }
  }

  private void openInternal(boolean allowProvisioning) {
    try {
      sessionId = mediaDrm.openSession();
      mediaCrypto = new MediaCrypto(uuid, sessionId);
      // Set before restoreKeys so that a failing restore goes through onError from
      // STATE_OPENED_WITH_KEYS and lands in STATE_ERROR.
      state = STATE_OPENED_WITH_KEYS;
      restoreKeys();
    } catch (NotProvisionedException e) {
      e.printStackTrace();
      // canAcquireSession passes true, so a device that is not provisioned logs the exception and
      // stays in STATE_OPENING without reporting an error.
      if (!allowProvisioning) {
        onError(e);
      }
    } catch (Exception e) {
      e.printStackTrace();
      onError(e);
    }
  }

  private void restoreKeys() {
    // Offline License Keys
    if (keySetID == null) {
      return;
    }
    mediaDrm.restoreKeys(sessionId, keySetID);
    state = STATE_OPENED_WITH_RESTORED_KEYS;
  }

  @Override
  public boolean canAcquireSession(DrmInitData drmInitData) {
    // Counts every call: the first (0 to 1) opens the session and returns true, and later calls
    // return false. For example, two calls give true then false, and two releaseSession calls
    // bring the count back to 0.
    openCount++;
    if (openCount != 1) {
      return false;
    }
    state = STATE_OPENING;
    openInternal(true);
    return true;
  }

  @Override
  public DrmSession acquireSession(Looper playbackLooper, DrmInitData drmInitData) {
    return null;
  }

  @Override
  public Class<? extends ExoMediaCrypto> getExoMediaCryptoType(DrmInitData drmInitData) {
    return null;
  }

  public final String getPropertyString(String key) {
    return mediaDrm.getPropertyString(key);
  }

  public void releaseSession(DrmSession session) {
    openCount--;
    if (openCount != 0) {
      return;
    }
    state = STATE_CLOSED;
    // Drops pending handler messages so that no restore or expiry handling runs against the closed
    // session.
    mediaDrmHandler.removeCallbacksAndMessages(null);
    mediaCrypto = null;
    lastException = null;

    if (sessionId != null) {
      mediaDrm.closeSession(sessionId);
      sessionId = null;
    }
  }

  private static final int MSG_RESTORE_KEYS = 2;

  private static final int MSG_EXPIRATION_UPDATE = 3;

  private static final int STATE_CLOSED = 0;
  private static final int STATE_ERROR = 1;
  private static final int STATE_OPENING = 2;
  private static final int STATE_OPENED_WITH_KEYS = 3;
  private static final int STATE_OPENED_WITH_RESTORED_KEYS = 4;

  public interface EventListener {
    void onDrmSessionManagerError(Exception e);
  }

  @SuppressLint("HandlerLeak")
  private class MediaDrmHandler extends Handler {
    public MediaDrmHandler(Looper looper) {
      super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
      // Ignores messages once every open has been released or when no session is open with keys.
      if (openCount == 0
          || (state != STATE_OPENED_WITH_KEYS && state != STATE_OPENED_WITH_RESTORED_KEYS)) {
        return;
      }
      switch (msg.what) {
        case MSG_RESTORE_KEYS:
          restoreKeys();
          break;
        case MSG_EXPIRATION_UPDATE:
          // Expiry falls back to STATE_OPENED_WITH_KEYS and reports a KeysExpiredException;
          // because the state is no longer the restored one, onError then sets STATE_ERROR.
          state = STATE_OPENED_WITH_KEYS;
          onError(new KeysExpiredException());
          break;
      }
    }
  }
}

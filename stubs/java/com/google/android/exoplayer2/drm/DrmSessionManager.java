// Stand-in for ExoPlayer 2's drm.DrmSessionManager. releaseSession and getExoMediaCryptoType are default
// methods so that implementations written for either the older or the newer form of the interface compile.
package com.google.android.exoplayer2.drm;

import android.os.Looper;

public interface DrmSessionManager {

    boolean canAcquireSession(DrmInitData drmInitData);

    DrmSession acquireSession(Looper playbackLooper, DrmInitData drmInitData);

    default void releaseSession(DrmSession drmSession) {
    }

    /** Returns null: no ExoMediaCrypto type is needed for the given init data. */
    default Class<? extends ExoMediaCrypto> getExoMediaCryptoType(DrmInitData drmInitData) {
        return null;
    }
}

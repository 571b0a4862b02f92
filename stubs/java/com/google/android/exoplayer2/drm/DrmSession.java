// Stand-in for ExoPlayer 2's drm.DrmSession: a DrmSessionManager's session, its state and the error
// that closed it.
package com.google.android.exoplayer2.drm;

public interface DrmSession {

    int STATE_ERROR = 1;
    int STATE_OPENED_WITH_KEYS = 4;

    /**
     * Defaults to opened with keys; ExoPlayer's interface leaves this abstract.
     */
    default int getState() {
        return STATE_OPENED_WITH_KEYS;
    }

    /** Why the session is in STATE_ERROR; null otherwise. */
    default Exception getError() {
        return null;
    }
}

// Stand-in for ExoPlayer 2's drm.DrmSession: the app only names it as a DrmSessionManager type.
package com.google.android.exoplayer2.drm;

public interface DrmSession {
}

// Stand-in for ExoPlayer 2's drm.DrmInitData: the app only passes it through DrmSessionManager.
package com.google.android.exoplayer2.drm;

/**
 * Holds no scheme data, unlike ExoPlayer's.
 */
public final class DrmInitData {
}

// Stand-in for ExoPlayer 2's drm.KeysExpiredException: thrown when the DRM keys of a session have expired.
package com.google.android.exoplayer2.drm;

public final class KeysExpiredException extends Exception {
}

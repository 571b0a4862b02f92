// Stand-in for ExoPlayer 2's drm.ExoMediaCrypto: marker type returned by DrmSessionManager.getExoMediaCryptoType.
package com.google.android.exoplayer2.drm;

public interface ExoMediaCrypto {
}

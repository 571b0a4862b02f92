/*
 * Tells the caller whether playback is streaming or offline, or reports a DRM session error code.
 */
package com.zendenor.play.altplayer.common;

public interface MediaDrmSessionManagerListener {
    void onStreamingVideoPlay();
    void onOfflineVideoPlay();
    void onDrmSessionManagerError(int reqCode);
}

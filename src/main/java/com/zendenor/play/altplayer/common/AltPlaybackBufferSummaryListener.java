/*
 * Receives buffer summary figures for a playback period, and seek events.
 */
package com.zendenor.play.altplayer.common;

public interface AltPlaybackBufferSummaryListener {
    void logPlayerBufferSummary(double duration, double totalDuration, double bufferDuration);

    void onPlaybackSeekEvent(Long seekDuration);
}

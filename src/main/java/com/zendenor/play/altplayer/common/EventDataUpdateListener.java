package com.zendenor.play.altplayer.common;

import com.syrabex.play.altplayer.models.MediaModel;

public interface EventDataUpdateListener {
    /**
     * Callback data for all player state related events triggers.
     */
    void onPlayerStateEvents(byte eventType,double position, double duration, double bufferedPosition, double bitrate, String lastReportedBitrate, String lastReportedVolume, boolean hasPlayerStateChanged);

    /**
     * Updates model data for triggered events.
     */
    void onUpdateModel(MediaModel mediaModel);
}

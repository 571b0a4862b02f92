package com.syrabex.play.utils;

import com.syrabex.play.models.MediaState;

/**
 * Playback progress kept on the device (MediaState rows), for media whose server answer carries
 * no progress.
 */
public final class ProgressUtils {

    private ProgressUtils() {
    }

    /**
     * Stored progress of the media, or 0 when the id is null or nothing is stored for it.
     */
    public static int getProgressForId(Integer mediaId) {
        if (mediaId == null) {
            return 0;
        }
        return getSavedProgress(mediaId);
    }

    /**
     * Stored progress of the media, or 0 when nothing is stored for it.
     */
    public static int getSavedProgress(int mediaId) {
        MediaState mediaState = MediaState.getMedia(mediaId);
        return mediaState == null ? 0 : mediaState.getProgress();
    }
}

/*
 * Reads and writes per-media progress in Realm through MediaState. Reads return 0 when no row
 * exists. storeProgress writes the id, the progress and the video's length, and posts a
 * MediaStateUpdateEvent on the default EventBus once the write succeeds.
 */
package com.syrabex.play.utils;

import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.events.MediaStateUpdateEvent;
import com.syrabex.play.models.MediaState;

import org.greenrobot.eventbus.EventBus;

import io.realm.Realm;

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
        // This overload guards the unboxing, which would throw on null when calling
        // getSavedProgress.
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

    /**
     * Keeps the progress (seconds) of the media on the device, with its length, and then tells the
     * lists that show progress that a media state changed.
     */
    public static void storeProgress(MediaModel mediaModel, int progress) {
        MediaState mediaState = new MediaState();
        mediaState.setMediaId(mediaModel.getId());
        mediaState.setProgress(progress);
        mediaState.setTotalDuration(mediaModel.getVideoDuration());
        // mediaModel must not be null, and the progress is stored as given, with no check against
        // the length.
        MediaState.createOrUpdate(mediaState, new Realm.Transaction.Callback() {
            @Override
            public void onSuccess() {
                // The event is posted only from the success callback, so after a failed write no
                // event is posted and listeners are not told to refresh.
                EventBus.getDefault().post(new MediaStateUpdateEvent());
            }
        });
    }
}

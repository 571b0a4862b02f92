/*
 * One watch-history entry read by Gson: the media item and its playback progress, kept as the
 * string that was received.
 */
package com.zendenor.play.rest.model.content;

import com.zendenor.play.altplayer.models.MediaModel;
import com.google.gson.annotations.Expose;

public class History {

    public MediaModel getMedia() {
        return media;
    }

    public String getPlaybackProgress() {
        return playback_progress;
    }

    @Expose MediaModel media;
    @Expose String playback_progress;
}

/*
 * Pairs a media item with its playback progress, read by Gson from the keys "media" and
 * "playback_progress".
 */
package com.syrabex.play.rest.model.content;

import com.syrabex.play.altplayer.models.MediaModel;
import com.google.gson.annotations.Expose;

public class History {
    @Expose
    MediaModel media;

    public MediaModel getMedia() {
        return media;
    }

    /**
     * Progress is kept as the raw string from the payload, and getPlaybackProgress returns it
     * unparsed.
     */
    @Expose
    String playback_progress;

    public String getPlaybackProgress() {
        return playback_progress;
    }
}

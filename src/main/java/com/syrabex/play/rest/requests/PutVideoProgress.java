/*
 * Pairs a media id with a progress value, both stored unchanged.
 */
package com.syrabex.play.rest.requests;

public class PutVideoProgress {
    int media_id;
    int progress;

    public PutVideoProgress(int mediaId, int progress) {
        this.media_id = mediaId;
        this.progress = progress;
    }
}

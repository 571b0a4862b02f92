/*
 * Signals the caller once a progress fetch has finished.
 */
package com.zendenor.play.altplayer.common;

public interface GetProgressListener {
    void onGetProgressDone();
}

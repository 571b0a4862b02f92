/*
 * Delivers loaded media details, or a request code with an error message.
 */
package com.zendenor.play.altplayer.common;

import com.syrabex.play.altplayer.models.MediaModel;

public interface MediaDetailsListener {
    void onMediaDetailsSuccess(MediaModel mediaModel);
    void onMediaDetailsError(int reqCode, String errorMessage);
}

package com.zendenor.play.altplayer.common;

/**
 * Callback interface for dialog action callbacks.
 */
public interface PlaybackValidationListener {

    /**
     * On positive clicked.
     *
     * @param reqCode      the req code
     * @param selectedObjectInfo the result Object Info
     */
    void onPositiveClicked(int reqCode, Object selectedObjectInfo);

    /**
     * On negative clicked.
     *
     * @param reqCode the req code
     * @param message the message
     */
    void onNegativeClicked(int reqCode, String message);


}

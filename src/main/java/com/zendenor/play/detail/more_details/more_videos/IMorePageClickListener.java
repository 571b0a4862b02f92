/*
 * Callbacks a media list page raises: play an item at a position, pick a queued index, check
 * download access through an ActionListener.
 */
package com.zendenor.play.detail.more_details.more_videos;

import com.syrabex.play.altplayer.models.MediaModel;
import com.zendenor.play.interfaces.ActionListener;

public interface IMorePageClickListener {

    void onPlayButtonClicked(int position, MediaModel mediaModel);

    void onMediaQueuedClicked(int index);
    void checkMediaAccessForDownload(MediaModel mediaModel, ActionListener actionListener);

}

/*
 * Callback for an episode list, with one method to download an episode's media and one to play it.
 */
package com.zendenor.play.utils;

import com.syrabex.play.altplayer.models.MediaModel;

public interface EpisodeListClickCallback {
    void downloadEpisode(MediaModel mediaModel);
    void playContent(MediaModel mediaModel);
}

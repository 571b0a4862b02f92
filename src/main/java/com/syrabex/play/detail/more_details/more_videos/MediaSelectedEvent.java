/*
 * Carries one selection as three final fields set once in the constructor; receivers read them
 * directly, and nothing checks them for null.
 */
package com.syrabex.play.detail.more_details.more_videos;

import com.syrabex.play.altplayer.models.MediaModel;

/**
 * Event bus message: the title a detail page shows, with the category it was opened from.
 */
public class MediaSelectedEvent {

    public final String categoryId;
    public final String categoryName;
    public final MediaModel media;

    public MediaSelectedEvent(String categoryId, String categoryName, MediaModel media) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.media = media;
    }
}

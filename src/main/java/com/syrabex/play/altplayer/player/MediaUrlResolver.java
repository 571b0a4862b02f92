/*
 * Static helper with a private constructor, never instantiated. For example, a model with id 7 and
 * no self link resolves to media/videos/7.
 */
package com.syrabex.play.altplayer.player;

import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.rest.model.content.Link;

/**
 * The URL a media model is loaded from: its self link, or, without one, the video path of its id.
 */
public final class MediaUrlResolver {

    private MediaUrlResolver() {
    }

    public static String resolveUrl(MediaModel media) {
        Link self = media.getLinks() != null ? media.getLinks().get("self") : null;
        return self != null ? self.getHref() : "media/videos/" + media.getId();
    }
}

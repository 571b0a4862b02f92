/*
 * Holds share links for media and for series, each a map from a string key to a ShareLink with a
 * URL and a message; both maps start empty.
 */
package com.syrabex.play.rest.model.content;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SocialShare implements Serializable {
    @Expose
    Map<String, ShareLink> media = new HashMap<>();
    @Expose
    Map<String, ShareLink> series = new HashMap<>();

    public Map<String, ShareLink> getMedia() {
        return media;
    }

    public Map<String, ShareLink> getSeries() {
        return series;
    }

    /**
     * An inner class, not a static one, so each instance is tied to an enclosing SocialShare.
     */
    public class ShareLink implements Serializable {
        String url;
        String message;

        public ShareLink() {

        }

        public String getUrl() {
            return url;
        }

        public String getMessage() {
            return message;
        }
    }
}

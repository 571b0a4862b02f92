/*
 * Holds share links, each a message and a url, in two string-keyed maps: one for media and one for
 * series. Both maps start empty, so an absent key gives an empty map rather than null, and there
 * are no setters.
 */
package com.zendenor.play.rest.model.content;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SocialShare implements Serializable {

    @Expose
    Map<String,ShareLink> media = new HashMap<>();
    @Expose
    Map<String,ShareLink> series = new HashMap<>();

    public Map<String, ShareLink> getMedia() {
        return media;
    }

    public Map<String, ShareLink> getSeries() {
        return series;
    }

    public class ShareLink implements Serializable{
        String message;
        String url;

        public String getMessage() {
            return message;
        }

        public String getUrl() {
            return url;
        }
    }
}

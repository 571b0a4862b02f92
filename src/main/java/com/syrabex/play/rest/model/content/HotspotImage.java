package com.syrabex.play.rest.model.content;

import com.google.gson.annotations.Expose;

/**
 * An image of a hotspot: its source URL.
 */
public class HotspotImage {
    @Expose
    private String source;

    public String getSource() {
        return source;
    }
}

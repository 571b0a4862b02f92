/*
 * Same shape as HotspotImage: one source URL read by Gson, Serializable along with the objects
 * that hold it.
 */
package com.syrabex.play.rest.model.content;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * One rendition of an image (e.g. "tiles-sd", "banner-sd"): its source URL.
 */
public class ImageFormat implements Serializable {
    @Expose
    private String source;

    public String getSource() {
        return source;
    }
}

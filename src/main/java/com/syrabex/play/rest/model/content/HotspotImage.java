/*
 * Gson reads source from its same-named key; being Serializable, the image is written along when
 * its holder is serialized.
 */
package com.syrabex.play.rest.model.content;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * An image of a hotspot: its source URL.
 */
public class HotspotImage implements Serializable {
    @Expose
    private String source;

    public String getSource() {
        return source;
    }
}

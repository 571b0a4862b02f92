/*
 * Pairs a link type with its URI for a hotspot; both strings stay null when the JSON leaves them
 * out.
 */
package com.syrabex.play.rest.model.content;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class HotspotLink implements Serializable {
    @Expose
    private String type;
    @Expose
    private String uri;

    public String getType() {
        return type;
    }

    public String getUri() {
        return uri;
    }

}

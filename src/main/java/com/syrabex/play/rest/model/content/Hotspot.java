/*
 * Carries one hotspot entry read from JSON: per-key descriptions, a display order, its images and
 * a single link, plus the id, titles and links it inherits from MMResponse.
 */
package com.syrabex.play.rest.model.content;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class Hotspot extends MMResponse implements Serializable {
    @Expose
    private Map<String, String> descriptions;
    @Expose
    private int order;
    @Expose
    private List<HotspotImage> images;
    @Expose
    private HotspotLink link;

    public HotspotLink getLink() {
        return link;
    }

    public Map<String, String> getDescriptions() {
        return descriptions;
    }

    public int getOrder() {
        return order;
    }

    public List<HotspotImage> getImages() {
        return images;
    }
}

/*
 * Describes one section list from a content response: its elements, external id, order, view type,
 * visibility, media items and a hotspot, plus an alreadyLoaded flag. Getters return the stored
 * references and setters replace them, with no checks.
 */
package com.zendenor.play.rest.model.content;

import com.syrabex.play.rest.model.content.Elements;
import com.syrabex.play.rest.model.content.Hotspot;
import com.syrabex.play.rest.model.content.MMResponse;
import com.syrabex.play.altplayer.models.MediaModel;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class SectionList extends MMResponse {

    @Expose
    private Elements elements;
    @Expose
    private String external_id;
    private Hotspot hotspot;
    /**
     * Primitive int, so a missing "order" key leaves 0. Nothing in this class sorts by it.
     */
    @Expose
    private int order;
    @Expose
    private String view_type;
    /**
     * Kept as the raw string that was sent, not as a boolean, so callers must compare its text
     * themselves.
     */
    @Expose
    private String visible;
    /**
     * Starts empty, so a missing "media" key gives an empty list rather than null.
     */
    @Expose
    private List<MediaModel> media = new ArrayList<>();
    private boolean alreadyLoaded = false;

    /**
     * @return The elements
     */
    public Elements getElements() {
        return elements;
    }

    /**
     * @return The external_id
     */
    public String getExternalId() {
        // Returns the value of the "external_id" key; setExternal_id writes the same field.
        return external_id;
    }

    /**
     * @return The hotspot
     */
    public Hotspot getHotspot() {
        return hotspot;
    }

    /**
     * @return The media
     */
    public List<MediaModel> getMedia() {
        return media;
    }

    /**
     * @return The order
     */
    public int getOrder() {
        return order;
    }

    /**
     * @return The view_type
     */
    public String getViewType() {
        return view_type;
    }

    /**
     * @return The visible
     */
    public String getVisible() {
        return visible;
    }

    public boolean isAlreadyLoaded() {
        return alreadyLoaded;
    }

    public void setAlreadyLoaded(boolean alreadyLoaded) {
        this.alreadyLoaded = alreadyLoaded;
    }

    /**
     * @param elements The elements
     */
    public void setElements(Elements elements) {
        this.elements = elements;
    }

    /**
     * @param external_id The external_id
     */
    public void setExternal_id(String external_id) {
        this.external_id = external_id;
    }

    /**
     * @param hotspot The hotspot
     */
    public void setHotspot(Hotspot hotspot) {
        this.hotspot = hotspot;
    }

    /**
     * @param order The order
     */
    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * @param view_type The view_type
     */
    public void setViewType(String view_type) {
        this.view_type = view_type;
    }

    /**
     * @param visible The visible
     */
    public void setVisible(String visible) {
        this.visible = visible;
    }

}

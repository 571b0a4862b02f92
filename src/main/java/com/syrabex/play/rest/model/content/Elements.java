/*
 * Holds a content listing read by Gson on top of MMResponse: lists of media, series, episodes and
 * hotspots, plus a count. The hotspot getter sorts the stored list by order on every call, so
 * callers receive it in ascending order.
 */
package com.syrabex.play.rest.model.content;

import com.syrabex.play.altplayer.models.MediaModel;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Elements extends MMResponse {

    @Expose
    private List<MediaModel> episodes;
    @Expose
    private List<Hotspot> hotspots;
    /**
     * series and media start as empty lists when the object is built through its constructor.
     * episodes and hotspots have no initializer and can be null.
     */
    @Expose
    private List<MediaModel> series = new ArrayList<MediaModel>();
    /**
     * count has no setter and is 0 unless the payload provides it. It is read on its own and is
     * not derived from the size of any list here.
     */
    @Expose
    private int count = 0;
    @Expose
    private List<MediaModel> media = new ArrayList<MediaModel>();

    public List<MediaModel> getMedia() {
        return media;
    }

    public void setMedia(List<MediaModel> media) {
        this.media = media;
    }

    public List<Hotspot> getHotspots() {
        // The sort runs in place on the field, so the stored list itself is reordered and every
        // holder of it sees the new order. A null list or a one-element list is returned
        // untouched. Example: orders 3, 1, 2 come back as 1, 2, 3.
        if (this.hotspots != null && this.hotspots.size() > 1) {
            Collections.sort(this.hotspots, new Comparator<Hotspot>() {
                @Override
                public int compare(Hotspot lhs, Hotspot rhs) {
                    // Equal orders compare as 0, so ties keep their existing list order.
                    return lhs.getOrder() < rhs.getOrder() ? -1 : (lhs.getOrder() > rhs.getOrder() ? 1 : 0);
                }
            });
        }
        return hotspots;
    }

    public void setSeries(List<MediaModel> series) {
        this.series = series;
    }

    public List<MediaModel> getSeries() {
        return series;
    }

    public int getCount() {
        return count;
    }

    public List<MediaModel> getEpisodes() {
        return episodes;
    }
}

/*
 * Holds series, media, episode and hotspot lists plus a count. Series and media start empty;
 * episodes and hotspots start null and need a null check before use.
 */
package com.zendenor.play.rest.model.content;

import com.zendenor.play.altplayer.models.MediaModel;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Elements extends MMResponse {

    @Expose
    private List<MediaModel> series = new ArrayList<>();
    /**
     * Starts at 0; it is a separate field and is not computed from any list's size.
     */
    @Expose
    private int count = 0;
    @Expose
    private List<MediaModel> media = new ArrayList<>();

    @Expose
    private List<MediaModel> episodes;

    /**
     * @return The count
     */
    public int getCount() {
        return count;
    }

    public List<MediaModel> getEpisodes() {
        return episodes;
    }

    @Expose
    private List<Hotspot> hotspots;

    /**
     * @return The hotspots, sorted by order
     */
    public List<Hotspot> getHotspots() {
        // Sorts the stored list in place on every call, so the object's own list is reordered;
        // lists that are null or hold one item are returned untouched. Example: orders 3, 1, 2
        // become 1, 2, 3.
        if (hotspots != null && hotspots.size() > 1)
            Collections.sort(hotspots, new Comparator<Hotspot>() {
                @Override
                public int compare(Hotspot lhs, Hotspot rhs) {
                    // Equal orders compare as 0, so ties keep their existing list order.
                    return lhs.getOrder() < rhs.getOrder() ? -1 : (lhs.getOrder() > rhs.getOrder() ? 1 : 0);
                }
            });
        return hotspots;
    }

    /**
     * @return The mediaModel
     */
    public List<MediaModel> getMedia() {
        return media;
    }

    public List<MediaModel> getSeries() {
        return series;
    }

    /**
     * @param mediaModel The mediaModel
     */
    public void setMedia(List<MediaModel> mediaModel) {
        this.media = mediaModel;
    }

    public void setSeries(List<MediaModel> series) {
        this.series = series;
    }


}

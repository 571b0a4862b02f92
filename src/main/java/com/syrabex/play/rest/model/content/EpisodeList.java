/*
 * Holds the episode-list settings read by Gson: where and how much to load first, page size,
 * order, a prefix and two labels. Each JSON key matches its field name.
 */
package com.syrabex.play.rest.model.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EpisodeList {
    @SerializedName("initialLoadFrom")
    @Expose
    String initialLoadFrom;

    public String getInitialLoadFrom() {
        return initialLoadFrom;
    }

    public void setInitialLoadFrom(String initialLoadFrom) {
        this.initialLoadFrom = initialLoadFrom;
    }

    /**
     * initialLoad is a primitive int, so it reads as 0 when the key is absent. getInitialLoad
     * boxes it into an Integer and never returns null.
     */
    @SerializedName("initialLoad")
    @Expose
    int initialLoad;

    public Integer getInitialLoad() {
        return initialLoad;
    }

    /**
     * This overload takes an Integer and unboxes it, so passing null throws NullPointerException.
     * The int overload further down sets the same field.
     */
    public void setInitialLoad(Integer value) {
        this.initialLoad = value;
    }

    @SerializedName("pageSize")
    @Expose
    int pageSize;

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @SerializedName("order")
    @Expose
    String order;

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    @SerializedName("prefix")
    @Expose
    String prefix;

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    @SerializedName("recentLabel")
    @Expose
    String recentLabel;

    public String getRecentLabel() {
        return recentLabel;
    }

    public void setRecentLabel(String recentLabel) {
        this.recentLabel = recentLabel;
    }

    @SerializedName("allEpisodesLabel")
    @Expose
    String allEpisodesLabel;

    public String getAllEpisodesLabel() {
        return allEpisodesLabel;
    }

    public void setAllEpisodesLabel(String allEpisodesLabel) {
        this.allEpisodesLabel = allEpisodesLabel;
    }

    public void setInitialLoad(int initialLoad) {
        this.initialLoad = initialLoad;
    }

    @Override
    public String toString() {
        // Joins five of the fields, each preceded by a space, and leaves out both labels; null
        // fields print as "null". Example: 10, "start", 20, "asc", "Ep" gives " 10 start 20 asc
        // Ep".
        return " " + initialLoad + " " + initialLoadFrom + " " + pageSize + " " + order + " " + prefix;
    }
}

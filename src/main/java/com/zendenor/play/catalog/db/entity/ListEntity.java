/*
 * Holds a list of media together with its titles, links, display settings and paging counters; the
 * section DAO fills every field except content from a joined list row.
 */
package com.zendenor.play.catalog.db.entity;

import com.google.gson.annotations.Expose;

import java.util.List;
import java.util.Map;

public class ListEntity {
    @Expose
    public int id;
    @Expose
    public Map<String, Map<String, String>> _links;

    @Expose
    public String view_type;

    @Expose
    public Map<String, String> titles;

    @Expose
    public int order;

    @Expose
    public String visible;

    @Expose
    public String external_id;

    @Expose
    public int totalElements;

    @Expose
    public int size;

    @Expose
    public int number;

    @Expose
    public int totalPages;

    @Expose
    public List<MediaEntity> content;

    private long updatedAt;

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }
}

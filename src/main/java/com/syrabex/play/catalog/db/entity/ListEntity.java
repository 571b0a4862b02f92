/*
 * A catalog list kept both as a Room row in table list and as the Gson model of a server page. The
 * repositories rewrite its paging totals and read them when deciding whether to fetch more.
 */
package com.syrabex.play.catalog.db.entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;

import java.util.List;
import java.util.Map;

@Entity(tableName = "list")
public class ListEntity {
    @PrimaryKey
    @Expose
    public int id;
    @Expose
    public String visible;
    @Expose
    public String external_id;
    @Expose
    public int totalElements;
    @Expose
    public int totalPages;
    @Expose
    public int size;
    @Expose
    public int number;
    @Expose
    public String view_type;
    @Expose
    public Map<String, String> titles;
    @Expose
    public int order;
    @Expose
    public Map<String, Map<String, String>> _links;

    /**
     * Room ignores content; the order of the items is stored in ListMediaJoin rows instead.
     */
    @Ignore
    @Expose
    public List<MediaEntity> content;

    private long updatedAt;

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }
}

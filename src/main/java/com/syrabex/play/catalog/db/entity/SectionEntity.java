/*
 * A catalog section as a Room row in table section and as the Gson model of the sections response.
 * Its lists come only from the response and are saved as SectionListJoin rows.
 */
package com.syrabex.play.catalog.db.entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;

import java.util.List;
import java.util.Map;

@Entity(tableName = "section")
public class SectionEntity {
    @PrimaryKey
    @Expose
    public int id;
    @Expose
    public String visible;
    @Expose
    public Map<String, String> titles;
    @Expose
    public String external_id;
    /**
     * Total number of lists in the section; paging stops once a stored position reaches it.
     */
    @Expose
    public int list_count;
    @Expose
    public Map<String, Map<String, String>> _links;
    @Ignore
    @Expose
    private List<ListEntity> lists;

    private long updatedAt;


    public SectionEntity() {
    }

    public List<ListEntity> getSectionList() {
        return lists;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }


}

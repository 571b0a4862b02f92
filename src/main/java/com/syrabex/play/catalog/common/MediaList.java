/*
 * Holds one page of media as Gson reads or writes it: the page number and size, the total page and
 * element counts, and that page's media entries.
 */
package com.syrabex.play.catalog.common;

import com.syrabex.play.catalog.db.entity.MediaEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MediaList implements Serializable {
    @Expose
    public Integer number;
    @Expose
    public Integer size;
    @Expose
    public Integer totalPages;
    @Expose
    @SerializedName("totalElements")
    public Integer totalElements;
    @Expose
    public List<MediaEntity> content;
}

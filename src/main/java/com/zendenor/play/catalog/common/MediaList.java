/*
 * A serializable page of media entities with its page number, page size and total counts, each
 * field marked @Expose for Gson.
 */
package com.zendenor.play.catalog.common;

import com.zendenor.play.catalog.db.entity.MediaEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MediaList implements Serializable {

    @Expose
    public List<MediaEntity> content;

    @Expose
    public Integer number;

    @Expose
    public Integer size;

    @Expose
    @SerializedName("totalElements")
    public Integer totalElements;

    @Expose
    public Integer totalPages;
}

package com.syrabex.play.catalog.common;

import com.syrabex.play.catalog.db.entity.MediaEntity;

/**
 * Row type for the paged titles query, which adds list_media_join.list_id to the media columns.
 */
public class ListMediaEntity extends MediaEntity {
    /**
     * list_id is joined in the media query.
     */
    public Integer list_id;
}

/*
 * Places one media item, identified by its uid, at a position within a list, and stores an
 * updatedAt time alongside it.
 */
package com.zendenor.play.catalog.db.entity;

public class ListMediaJoin {
    public ListMediaJoin(int list_id, String media_uid, int position, long updatedAt) {
        this.list_id = list_id;
        this.media_uid = media_uid;
        this.position = position;
        this.updatedAt = updatedAt;
    }

    public int list_id;

    public String media_uid;

    public int position;

    public long updatedAt;
}

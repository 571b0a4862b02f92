/*
 * One row per list and media pair in list_media_join, keyed on both columns. Because of the
 * foreign keys, the list row and the media row must be written before the join row. Both columns
 * are indexed for lookups from either side.
 */
package com.syrabex.play.catalog.db.entity;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.annotation.NonNull;

@Entity(tableName = "list_media_join",
        primaryKeys = {"list_id", "media_uid"},
        foreignKeys = {
                @ForeignKey(
                        entity = ListEntity.class,
                        parentColumns = "id",
                        childColumns = "list_id"),
                @ForeignKey(
                        entity = MediaEntity.class,
                        parentColumns = "uid",
                        childColumns = "media_uid")
        },
        indices = {
                @Index(value = "list_id"),
                @Index(value = "media_uid")
        })
public class ListMediaJoin {
    @NonNull
    public int list_id;
    @NonNull
    public String media_uid;
    // 1-based order across all pages: item 1 of page 2 with pageSize 20 is 21.
    public int position;
    public long updatedAt;

    public ListMediaJoin(int list_id, String media_uid, int position, long updatedAt) {
        this.list_id = list_id;
        this.media_uid = media_uid;
        this.position = position;
        this.updatedAt = updatedAt;
    }
}

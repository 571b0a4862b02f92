/*
 * Orders the lists within a section in section_list_join, one row per section and list pair.
 * Because of the foreign keys to section.id and list.id, both parents must be inserted before the
 * join. Each column is indexed.
 */
package com.syrabex.play.catalog.db.entity;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.annotation.NonNull;

@Entity(tableName = "section_list_join",
        primaryKeys = {"section_id", "list_id"},
        foreignKeys = {
                @ForeignKey(
                        entity = SectionEntity.class,
                        parentColumns = "id",
                        childColumns = "section_id"),
                @ForeignKey(
                        entity = ListEntity.class,
                        parentColumns = "id",
                        childColumns = "list_id")
        },
        indices = {
                @Index(value = "section_id"),
                @Index(value = "list_id")
        })
public class SectionListJoin {
    @NonNull
    public int section_id;
    @NonNull
    public int list_id;
    // 1-based slot across pages, computed as rink + (page - 1) * pageSize + 1, so index 0 of page
    // 1 is 1.
    public int position;
    public long updatedAt;

    public SectionListJoin(int section_id, int list_id, int position, long updatedAt) {
        this.section_id = section_id;
        this.list_id = list_id;
        this.position = position;
        this.updatedAt = updatedAt;
    }
}

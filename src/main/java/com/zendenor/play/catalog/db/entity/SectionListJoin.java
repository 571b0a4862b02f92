/*
 * Places one list at a position within a section. The DAO sorts a section's lists by position and
 * treats the row as fresh while updatedAt plus a time-to-live is greater than the server time.
 */
package com.zendenor.play.catalog.db.entity;

public class SectionListJoin {

    public SectionListJoin(int section_id, int list_id, int position, long updatedAt) {
        this.section_id = section_id;
        this.list_id = list_id;
        this.position = position;
        this.updatedAt = updatedAt;
    }

    public int section_id;

    public int list_id;

    public long updatedAt;

    public int position;


}

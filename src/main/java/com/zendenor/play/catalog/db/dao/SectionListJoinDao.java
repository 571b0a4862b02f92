/*
 * Declares the links between sections and lists: insert and delete link rows, read a section's
 * ListEntity rows as a paged factory with or without a tag name, get a list's position in a
 * section, and look up rows using an offset and current time. replaceAll is built from deleteAll
 * and insertAll.
 */
package com.zendenor.play.catalog.db.dao;

import androidx.paging.DataSource;

import com.zendenor.play.catalog.db.entity.ListEntity;
import com.zendenor.play.catalog.db.entity.SectionListJoin;

import java.util.List;

public abstract class SectionListJoinDao {

    public abstract void insertAll(List<SectionListJoin> lists);

    public abstract DataSource.Factory<Integer, ListEntity> getListForSection(int sectionId, String tagName);

    public abstract DataSource.Factory<Integer, ListEntity> getListForSectionAnonymous(int sectionId);

    /**
     * Replaces all lists of the given section with the given lists.
     */
    public void replaceAll(int sectionId, List<SectionListJoin> results) {
        // Deletes before inserting so that no old link survives; this method opens no transaction
        // of its own.
        deleteAll(sectionId);
        insertAll(results);
    }

    public abstract void deleteAll(int sectionId);

    public abstract int getListPosition(int sectionId, int list_id);


    public abstract SectionListJoin hasSection(int section_id, long offsetMinutes, long currentTime);

    public abstract SectionListJoin hasSectionOffset(int section_id, int position, long offsetMinutes, long currentTime);

}

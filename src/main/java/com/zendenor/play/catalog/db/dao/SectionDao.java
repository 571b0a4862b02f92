/*
 * Declares section access: insert one SectionEntity, load it by id as LiveData or synchronously,
 * and look it up or count it against an offset and current time.
 */
package com.zendenor.play.catalog.db.dao;

import androidx.lifecycle.LiveData;

import com.zendenor.play.catalog.db.entity.SectionEntity;

public interface SectionDao {


    void insert(SectionEntity section);

    LiveData<SectionEntity> loadSection(int id);

    SectionEntity loadSectionSync(int id);

    SectionEntity hasSection(int id, long offsetMinutes, long currentTime);

    int sectionItemCount(int id, long offsetMinutes, long currentTime);

}

/*
 * Declares Room operations on the section table: upsert by REPLACE, observed and synchronous loads
 * by id, and freshness checks that count a row only while updatedAt plus ttl exceeds current_time.
 */
package com.syrabex.play.catalog.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.syrabex.play.catalog.db.entity.SectionEntity;

import static androidx.room.OnConflictStrategy.REPLACE;

@Dao
public interface SectionDao {

    @Insert(onConflict = REPLACE)
    void insert(SectionEntity section);

    @Query("select * from section where id = :id and ((updatedAt + :ttl) > :current_time) limit 1")
    SectionEntity hasSection(int id, long ttl, long current_time);

    @Query("select * from section where id = :id")
    LiveData<SectionEntity> loadSection(int id);

    @Query("select * from section where id = :id")
    SectionEntity loadSectionSync(int id);

    /**
     * Counts the fresh rows with this id; 0 means absent or stale.
     */
    @Query("select count(*) from section where id = :id and ((updatedAt + :ttl) > :current_time)")
    int sectionItemCount(int id, long ttl, long current_time);
}

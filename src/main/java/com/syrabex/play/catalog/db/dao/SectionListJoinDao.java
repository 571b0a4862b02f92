/*
 * Declares the queries for the `section_list_join` table, which links sections to lists and orders
 * them by `position`. The two paged queries join `list` rows through this table and return them in
 * `position` order as `DataSource.Factory` objects for the paging library. The `has...` lookups
 * use the same `updatedAt + ttl > current_time` freshness test found elsewhere in this package.
 * `replaceAll` is the one concrete method; it composes `deleteAll` and `insertAll` into a single
 * transaction.
 */
package com.syrabex.play.catalog.db.dao;

import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.syrabex.play.catalog.db.entity.ListEntity;
import com.syrabex.play.catalog.db.entity.SectionListJoin;

import java.util.List;

@Dao
public abstract class SectionListJoinDao {
    /**
     * `visible` is compared as the text `'true'`, so only lists whose stored value is exactly that
     * string are returned.
     */
    @Query("SELECT * FROM list JOIN section_list_join ON list.id=section_list_join.list_id "+
                "WHERE section_list_join.section_id=:id and list.visible = 'true' order by section_list_join.position")
    public abstract DataSource.Factory<Integer, ListEntity> getListForSectionAnonymous(int id);

    @Query("SELECT * FROM list JOIN section_list_join ON list.id=section_list_join.list_id "+
                "WHERE section_list_join.section_id=:id and list.external_id != :exclude_external_id order by section_list_join.position")
    public abstract DataSource.Factory<Integer, ListEntity> getListForSection(int id, String exclude_external_id);

    /**
     * Declared as a primitive `int`, so the caller cannot tell a missing pair apart from a stored
     * position.
     */
    @Query("SELECT position FROM section_list_join where section_id = :section_id AND list_id = :list_id")
    public abstract int getListPosition(int section_id, int list_id);

    @Query("select * from section_list_join where section_id = :id and ((updatedAt + :ttl) > :current_time) limit 1")
    public abstract SectionListJoin hasSection(int id, long ttl, long current_time);

    @Query("select * from section_list_join where section_id = :id and position = :offset and ((updatedAt + :ttl) > :current_time) limit 1")
    public abstract SectionListJoin hasSectionOffset(int id, int offset, long ttl, long current_time);

    @Query("delete from section_list_join where section_id=:id")
    public abstract void deleteAll(int id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertAll(List<SectionListJoin> sectionListJoins);

    @Transaction
    public void replaceAll(int id, List<SectionListJoin> sectionListJoins) {
        deleteAll(id);
        insertAll(sectionListJoins);
    }
}

package com.syrabex.play.catalog.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.syrabex.play.catalog.db.entity.ListEntity;

import java.util.List;

/**
 * Room DAO for the list table; hasList returns null when the row is absent or older than the ttl.
 */
@Dao
public interface ListDao {
    //NOTE: If it returns non null then the list does exist in database.
    //NOTE: for returning list that has been cached for the specified ttl.
    @Query("select * from list where id = :id and ((updatedAt + :ttl) > :current_time) limit 1")
    ListEntity hasList(int id, long ttl, long current_time);

    @Query("select * from list where id = :id")
    LiveData<ListEntity> loadList(int id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<ListEntity> list);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ListEntity list);

    @Query("select * from list where id = :id")
    ListEntity loadListSync(int id);

    /**
     * Overwrites only the paging counters, leaving links, titles, order and updatedAt as they
     * were.
     */
    @Query("update list set totalElements = :totalElements, size = :size, totalPages = :totalPages where id = :id")
    void updateList(int id, int totalElements, int size, int totalPages);
}

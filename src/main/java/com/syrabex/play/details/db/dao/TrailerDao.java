/*
 * Declares Room operations on `trailer` rows: replacing inserts, observable and blocking lookups
 * by uid, and a lookup limited to rows younger than a given ttl.
 */
package com.syrabex.play.details.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.syrabex.play.details.db.entity.TrailerEntity;

import java.util.List;

@Dao
public interface TrailerDao {
    /**
     * REPLACE overwrites any existing row whose key conflicts with the inserted one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TrailerEntity contestant);

    @Query("select * from trailer where uid = :uid")
    LiveData<TrailerEntity> loadTrailer(String uid);

    @Query("select * from trailer where uid = :uid")
    TrailerEntity loadTrailerSync(String uid);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<TrailerEntity> contestants);

    /**
     * Returns null when updatedAt + ttl is not strictly greater than current_time, for example
     * 1000 + 500 against 1500.
     */
    @Query("select * from trailer where uid = :uid and ((updatedAt + :ttl) > :current_time) limit 1")
    TrailerEntity hasTrailer(String uid, long ttl, long current_time);
}

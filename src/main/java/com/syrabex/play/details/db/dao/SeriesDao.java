/*
 * Series rows are written one or many at a time and read by uid, either as LiveData that updates
 * after writes or at once on the calling thread. hasSeries adds a time limit, so callers can tell
 * a stale row from a fresh one.
 */
package com.syrabex.play.details.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.syrabex.play.details.db.entity.SeriesEntity;

import java.util.List;

/**
 * Room access to the series table (implemented by SeriesDao_Impl). Inserts replace any row that
 * has the same uid.
 */
@Dao
public interface SeriesDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SeriesEntity contestant);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<SeriesEntity> contestants);

    /**
     * Emits again whenever the series table changes, and emits null when no row has this uid.
     */
    @Query("select * from series where uid = :uid")
    LiveData<SeriesEntity> loadSeries(String uid);

    /**
     * Runs on the calling thread and returns null when no row has this uid.
     */
    @Query("select * from series where uid = :uid")
    SeriesEntity loadSeriesSync(String uid);

    /**
     * Returns the row only while updatedAt + ttl is greater than current_time, null otherwise.
     */
    @Query("select * from series where uid = :uid and ((updatedAt + :ttl) > :current_time) limit 1")
    SeriesEntity hasSeries(String uid, long ttl, long current_time);
}

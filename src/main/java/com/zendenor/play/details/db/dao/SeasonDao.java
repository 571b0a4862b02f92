/*
 * Declares the season lookups and replacing inserts that Room implements.
 */
package com.zendenor.play.details.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.syrabex.play.details.db.entity.SeasonEntity;

import java.util.List;

@Dao
public interface SeasonDao {
    @Query("select * from season where uid = :uid")
    LiveData<SeasonEntity> loadSeason(String uid);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SeasonEntity season);

    @Query("select * from season where uid = :uid")
    SeasonEntity loadSeasonSync(String uid);

    /**
     * Returns the row only while updatedAt plus time exceeds currentTime; a stale or missing row
     * gives null.
     */
    @Query("select * from season where uid = :uid and ((updatedAt + :time) > :currentTime) limit 1")
    SeasonEntity hasSeason(String uid, long time, long currentTime);

    /**
     * One bound argument per uid; results follow row order, not list order.
     */
    @Query("select * from season where uid in (:uids)")
    LiveData<List<SeasonEntity>> loadSeasons(List<String> uids);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<SeasonEntity> seasons);
}

/*
 * Declares Room queries and inserts for the video table, keyed by uid. It offers single-row
 * lookups as LiveData or as a direct call, a season's episodes as LiveData sorted by
 * episodeNumber, and a freshness lookup that returns a row only while updatedAt + ttl exceeds
 * current_time. Its inserts replace any row with the same primary key.
 */
package com.syrabex.play.details.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.syrabex.play.details.db.entity.VideoEntity;

import java.util.List;

/**
 * Video Dao
 */
@Dao
public interface VideoDao {
    @Query("select * from video where uid = :uid")
    LiveData<VideoEntity> loadVideo(String uid);

    @Query("select * from video where uid = :uid")
    VideoEntity loadVideoSync(String uid);

    @Query("select * from video where seasonUid = :seasonUid order by episodeNumber")
    LiveData<List<VideoEntity>> loadEpisodes(String seasonUid);

    @Query("select * from video where uid = :uid and ((updatedAt + :ttl) > :current_time) limit 1")
    VideoEntity hasVideo(String uid, long ttl, long current_time);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(VideoEntity entity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<VideoEntity> entities);
}

/*
 * Declares Room operations on the media table: upserting one or many rows, observing a season's
 * episodes or one media by uid, and lookups that return a row only while updatedAt plus a ttl
 * still exceeds current_time.
 */
package com.syrabex.play.catalog.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.syrabex.play.catalog.db.entity.MediaEntity;

import java.util.List;

import static androidx.room.OnConflictStrategy.REPLACE;

@Dao
public interface MediaDao {

    @Insert(onConflict = REPLACE)
    void insert(MediaEntity media);

    @Insert(onConflict = REPLACE)
    void insertAll(List<MediaEntity> media);

    /**
     * Selects only some columns, so the other MediaEntity fields keep their defaults.
     */
    @Query("select uid, title, episodeNumber, system_tiles_hd, shortDescription, length, updatedAt from  media where seasonUid = :seasonUid order by episodeNumber")
    LiveData<List<MediaEntity>> loadEpisodesMetadata(String seasonUid);

    /**
     * With LIKE, % and _ in uid act as wildcards, and SQLite's LIKE ignores ASCII case.
     */
    @Query("select * from media where uid LIKE :uid")
    LiveData<MediaEntity> loadMedia(String uid);

    @Query("select * from media where uid = :uid limit 1")
    MediaEntity hasMedia(String uid);

    @Query("select * from media where uid = :uid and ((updatedAt + :ttl) > :current_time) limit 1")
    MediaEntity hasMedia(String uid, long ttl, long current_time);

    @Query("select * from media where seasonUid = :seasonUid and ((updatedAt + :ttl) > :current_time) limit 1")
    MediaEntity hasEpisodes(String seasonUid, long ttl, long current_time);

}

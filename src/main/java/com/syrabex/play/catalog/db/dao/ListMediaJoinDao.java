/*
 * Maintains the list_media_join rows that link a list id to media uids at given positions, and
 * reads a list's media through that join in position order. Writers replace a list's links all at
 * once, while readers check freshness against a ttl, look up a position, or page through media.
 */
package com.syrabex.play.catalog.db.dao;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.syrabex.play.catalog.common.ListMediaEntity;
import com.syrabex.play.catalog.db.entity.ListMediaJoin;
import com.syrabex.play.catalog.db.entity.MediaEntity;

import java.util.List;

@Dao
public abstract class ListMediaJoinDao {
    /**
     * The delete and insert run in one transaction, so if insertAll fails the delete is rolled
     * back as well.
     */
    @Transaction
    public void replaceAll(int listId, List<ListMediaJoin> listMediaJoins) {
        deleteAll(listId);
        insertAll(listMediaJoins);
    }

    @Query("delete from list_media_join where list_id=:id")
    public abstract void deleteAll(int id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertAll(List<ListMediaJoin> listMediaJoins);

    @Query("SELECT * FROM media JOIN list_media_join ON media.uid=list_media_join.media_uid WHERE list_media_join.list_id=:id order by list_media_join.position")
    public abstract LiveData<List<MediaEntity>> getMediaForList(int id);

    /**
     * The freshness test is strict: with updatedAt 100 and ttl 50, the row is returned only while
     * current_time is below 150.
     */
    @Query("select * from list_media_join where list_id = :id and position = :offset and ((updatedAt + :ttl) > :current_time) limit 1")
    public abstract ListMediaJoin hasListOffset(int id, int offset, long ttl, long current_time);

    @Query("select * from list_media_join where list_id = :id and ((updatedAt + :ttl) > :current_time) limit 1")
    public abstract ListMediaJoin hasList(int id, long ttl, long current_time);

    /**
     * Selects only the columns ListMediaEntity needs plus list_id, and serves them as a paging
     * factory ordered by position.
     */
    @Query("SELECT list_media_join.list_id, title,system_thumbnail_hd,system_thumbnail_ld,system_tiles_hd,poster_banner_hd,poster_banner_ld,media.uid,media.tags,media.customerGroups,media.updatedAt FROM media JOIN list_media_join ON media.uid=list_media_join.media_uid WHERE list_media_join.list_id=:id order by list_media_join.position")
    public abstract DataSource.Factory<Integer, ListMediaEntity> getMediaTitlesForList(int id);

    @Query("SELECT position FROM list_media_join where list_id = :list_id AND media_uid = :media_uid")
    public abstract int getMediaPosition(int list_id, String media_uid);

}

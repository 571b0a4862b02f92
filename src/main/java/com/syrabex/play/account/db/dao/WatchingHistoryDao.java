/*
 * Room queries over the watching_history table, each filtered by profile_id. Writes replace
 * conflicting rows. replaceAll clears a profile's rows and then inserts the new list in one
 * transaction, so a failing insert leaves the old rows in place. Reads return the newest entry by
 * date_played_epoch, an aggregate, a LiveData progress value, or a paged factory that joins
 * history to media rows.
 */
package com.syrabex.play.account.db.dao;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.syrabex.play.account.db.entity.WatchingHistory;
import com.syrabex.play.catalog.common.ListMediaEntity;

import java.util.List;

/**
 * A data access object for playback history
 */
@Dao
public abstract class WatchingHistoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract public void insertAll(List<WatchingHistory> history);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract public void insert(WatchingHistory watchingHistory);

    @Query("delete from watching_history where profile_id=:profile_id")
    abstract public void deleteAll(String profile_id);

    /**
     * Ordered newest first with a single-object return, so Room yields the first row, the most
     * recently played one, or null when there are none.
     */
    @Query("select * from watching_history where profile_id = :profile_id order by date_played_epoch desc")
    abstract public WatchingHistory loadWatchingHistorySync(String profile_id);

    /**
     * Joins each history row to its media by uid and keeps only entries with positive progress. It
     * groups by mediaUid so each media appears once, and pages the results newest first.
     */
    @Query("select watching_history.list_id, media.title,media.system_thumbnail_hd,media.system_tiles_hd,media.poster_banner_hd,media.poster_banner_ld,media.uid,media.tags,watching_history.playback_progress,watching_history.length, watching_history.seriesUid, media.customerGroups, media.updatedAt from watching_history join media where profile_id = :profile_id and media.uid = mediaUid and watching_history.playback_progress > 0 group by mediaUid order by date_played_epoch desc")
    abstract public DataSource.Factory<Integer, ListMediaEntity> loadWatchingHistory(String profile_id);

    @Query("select playback_progress from watching_history where profile_id = :profile_id AND mediaUid = :mediaUid")
    abstract public LiveData<Integer> getPlaybackProgress(String profile_id, String mediaUid);

    @Transaction
    public void replaceAll(String profile_id, List<WatchingHistory> history) {
        deleteAll(profile_id);
        insertAll(history);
    }

    /**
     * Returns the number of history rows stored for the profile, or zero when it has none.
     */
    @Query("select count(*) from watching_history where profile_id = :profile_id order by date_played_epoch desc")
    abstract public Integer hasOffset(String profile_id);

    /**
     * Returns null when the profile has no rows, since max over an empty set is NULL.
     */
    @Query("select max(date_played_epoch) from watching_history where profile_id = :profile_id")
    abstract public Long lastPlayedAt(String profile_id);

    @Query("select * from watching_history where profile_id = :profile_id  and mediaUid = :mediaUid order by date_played_epoch desc limit 1")
    abstract public WatchingHistory mediaHistory(String profile_id, String mediaUid);

    @Query("select * from watching_history where profile_id = :profile_id  and seriesUid = :seriesUid order by date_played_epoch desc limit 1")
    abstract public WatchingHistory lastWatchedEpisodeHistory(String profile_id, String seriesUid);

    @Query("select mediaUid from watching_history where profile_id = :profile_id  and seriesUid = :seriesUid order by date_played_epoch desc limit 1")
    abstract public String lastWatchedEpisode(String profile_id, String seriesUid);
}

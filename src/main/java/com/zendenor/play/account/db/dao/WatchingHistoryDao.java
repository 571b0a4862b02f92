/*
 * Declares the reads and writes on watching history, each keyed by a profile id. It also gives one
 * concrete step, replaceAll, built from two abstract ones.
 */
package com.zendenor.play.account.db.dao;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;

import com.zendenor.play.account.db.entity.WatchingHistory;
import com.zendenor.play.catalog.common.ListMediaEntity;

import java.util.List;

public abstract class WatchingHistoryDao {
    public abstract void insertAll(List<WatchingHistory> datas);

    public abstract void deleteAll(String profileId);

    public abstract DataSource.Factory<Integer, ListMediaEntity> loadWatchingHistory(String profileId);

    public abstract WatchingHistory loadWatchingHistorySync(String profileId);

    public abstract Long lastPlayedAt(String profileId);

    public abstract void insert(WatchingHistory data);

    /**
     * Deletes all of the profile's rows before inserting the list, so the profile keeps none of
     * its old rows unless they are in the list. The implementing class runs both steps in one
     * transaction.
     */
    public void replaceAll(String profileId, List<WatchingHistory> histories) {
        deleteAll(profileId);
        insertAll(histories);
    }

    public abstract LiveData<Integer> getPlaybackProgress(String profileId, String mediaUid);
    
    public abstract String lastWatchedEpisode(String profileId, String seriesUid);

    public abstract WatchingHistory lastWatchedEpisodeHistory(String profileId, String seriesUid);

    public abstract WatchingHistory mediaHistory(String profileId, String mediaUid);

    public abstract Integer hasOffset(String profileId);
}

package com.zendenor.play.details.db.dao;

import androidx.lifecycle.LiveData;

import com.syrabex.play.details.db.entity.SeasonEntity;

import java.util.List;

/**
 * Room data-access contract for seasons, with the same fresh-or-stale query pattern as the product
 * DAO.
 */
public interface SeasonDao {
    LiveData<SeasonEntity> loadSeason(String uid);

    void insert(SeasonEntity season);

    SeasonEntity loadSeasonSync(String uid);

    /**
     * Returns the season only when updatedAt + time > currentTime; otherwise it returns null.
     */
    SeasonEntity hasSeason(String uid, long time, long currentTime);

    LiveData<List<SeasonEntity>> loadSeasons(List<String> uids);

    void insertAll(List<SeasonEntity> seasons);
}

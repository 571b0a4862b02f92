package com.zendenor.play.details.db.dao;

import androidx.lifecycle.LiveData;

import com.zendenor.play.details.db.entity.TrailerEntity;

import java.util.List;

/**
 * Data access for trailer rows keyed by uid.
 */
public interface TrailerDao {

    void insert(TrailerEntity episode);

    void insertAll(List<TrailerEntity> episodes);

    /**
     * Emits again whenever the trailer table changes, and emits null when no row matches.
     */
    LiveData<TrailerEntity> loadTrailer(String uid);

    TrailerEntity loadTrailerSync(String uid);

    // Returns the trailer only while its updatedAt plus the given offset is later than currentTs.
    TrailerEntity hasTrailer(String uid, long updatedAt, long currentTs);
}

package com.zendenor.play.details.db.dao;

import androidx.lifecycle.LiveData;

import com.zendenor.play.details.db.entity.VideoEntity;

import java.util.List;

/**
 * Data access for video rows keyed by uid.
 */
public interface VideoDao {

    void insert(VideoEntity episode);

    void insertAll(List<VideoEntity> episodes);

    LiveData<VideoEntity> loadVideo(String uid);

    VideoEntity loadVideoSync(String uid);

    // Returns the video only while its updatedAt plus the given offset is later than currentTs.
    VideoEntity hasVideo(String uid, long updatedAt, long currentTs);

    /**
     * Emits a list of video entities selected by the given uid. It is observed, so it emits again
     * when the underlying data changes.
     */
    LiveData<List<VideoEntity>> loadEpisodes(String uid);
}

/*
 * Declares media access: LiveData of a series' episodes or of one item by uid, one-shot hasMedia
 * and hasEpisodes lookups (some taking an offset and current time), and single or batch inserts.
 */
package com.zendenor.play.catalog.db.dao;

import androidx.lifecycle.LiveData;

import com.zendenor.play.catalog.db.entity.MediaEntity;

import java.util.List;

public interface MediaDao {
    LiveData<List<MediaEntity>> loadEpisodesMetadata(String seriesUid);

    LiveData<MediaEntity> loadMedia(String uid);

    MediaEntity hasMedia(String uid);

    MediaEntity hasMedia(String uid, long offsetMinutes, long currentTime);

    MediaEntity hasEpisodes(String uid, long offsetMinutes, long currentTime);

    void insertAll(List<MediaEntity> media);

    void insert(MediaEntity media);
}

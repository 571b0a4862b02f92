/*
 * Serves a season's episodes from the local database and refreshes them from the network when they
 * are stale. loadEpisodes returns the DAO's live query at once, then on the executor checks
 * through the media table whether the season's episodes are within the ttl. If they are not, it
 * builds the episodes URL from the cached season row and makes the request. The response is
 * normalised, timestamped and written as media metadata followed by video rows. loadSeasonMetadata
 * only reads cached seasons and never triggers a fetch, and the repository is a singleton whose
 * collaborators are fixed by the first getInstance call.
 */
package com.zendenor.play.details.repository;

import androidx.lifecycle.LiveData;

import com.zendenor.play.catalog.db.dao.MediaDao;
import com.zendenor.play.catalog.db.entity.MediaEntity;
import com.zendenor.play.details.db.common.EpisodeList;
import com.zendenor.play.details.db.dao.SeasonDao;
import com.zendenor.play.details.db.dao.TrailerDao;
import com.zendenor.play.details.db.dao.VideoDao;
import com.zendenor.play.details.db.entity.SeasonEntity;
import com.zendenor.play.details.db.entity.VideoEntity;
import com.zendenor.play.persist.AppDatabase;
import com.zendenor.play.rest.services.RestServiceFactory;
import com.zendenor.play.rest.services.ResponseCallback;
import com.zendenor.play.utils.TimeUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class SeasonRepository {

    private static SeasonRepository sInstance;
    private final Executor executor;
    /**
     * Freshness window handed to mediaDao.hasEpisodes along with the current time.
     */
    private final int ttl;
    private final MediaDao mediaDao;
    private final SeasonDao seasonDao;
    private final VideoDao videoDao;
    private final TrailerDao trailerDao;
    private Gson gson;

    private SeasonRepository(final SeasonDao seasonDao, final MediaDao mediaDao,
                             final VideoDao videoDao, final TrailerDao trailerDao,
                             final Executor executor, final int ttl) {
        this.seasonDao = seasonDao;
        this.mediaDao = mediaDao;
        this.videoDao = videoDao;
        this.trailerDao = trailerDao;
        this.executor = executor;
        this.ttl = ttl;
        this.gson = new Gson();
    }

    /**
     * Only the first call's arguments are used; later callers get the same instance regardless of
     * what they pass.
     */
    public static SeasonRepository getInstance(final AppDatabase appDatabase,
                                               final Executor executor, final int expireTime) {
        if (sInstance == null) {
            synchronized (SeasonRepository.class) {
                if (sInstance == null) {
                    SeasonDao seasonDao = appDatabase.seasonDao();
                    MediaDao mediaDao = appDatabase.mediaDao();
                    VideoDao videoDao = appDatabase.videoDao();
                    TrailerDao trailerDao = appDatabase.trailerDao();
                    sInstance = new SeasonRepository(seasonDao, mediaDao, videoDao, trailerDao,
                            executor, expireTime);
                }
            }
        }
        return sInstance;
    }

    /**
     * Does a blocking database read, and its only caller runs it inside the executor task.
     */
    private String getEpisodesHref(final String seasonUid) {
        // With no cached season the href stays empty, and that empty string is passed to the
        // network call as is.
        String episodesHref = "";
        SeasonEntity seasonEntity = seasonDao.loadSeasonSync(seasonUid);
        if (seasonEntity != null)
            episodesHref = seasonEntity.self_href + "/episodes";
        return episodesHref;
    }

    private void handleApiSuccess(final EpisodeList response) {
        // cache response
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // One timestamp for the whole batch, so all episodes and their metadata expire
                // together.
                long now = TimeUtils.currentTime();
                // normalise response and set update time
                ArrayList<VideoEntity> episodes = response.episodes;
                // Normalisation runs here on the executor rather than in the callback, so the
                // callback only hands the list over.
                for (int i = 0; i < episodes.size(); i++) {
                    episodes.get(i).normalize();
                    episodes.get(i).setUpdatedAt(now);
                }

                // record metadata first
                ArrayList<MediaEntity> metadata = new ArrayList<>();
                // Each episode must carry a non-null metadata object. The media rows are what
                // refreshEpisodes checks for freshness, so they get the same timestamp as the
                // episodes.
                for (int i = 0; i < episodes.size(); i++) {
                    episodes.get(i).metadata.setUpdatedAt(now);
                    metadata.add(episodes.get(i).metadata);
                }
                // Media rows are written before the episode rows that carry them; keep the two
                // inserts in this sequence.
                mediaDao.insertAll(metadata);

                // insert episodes
                videoDao.insertAll(episodes);
            }
        });
    }

    private void handleApiFailure() {

    }

    private void refreshEpisodes(final String seasonUid) {
        // refresh from network in the background
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // check if episodes were fetched recently
                boolean episodesFrozen = mediaDao.hasEpisodes(seasonUid, ttl, TimeUtils.currentTime()) != null;

                if (!episodesFrozen) {
                    // The href is resolved here on the executor thread, just before the request,
                    // using whatever season row is cached at that moment.
                    RestServiceFactory.getInstance().getEpisodes2(
                            getEpisodesHref(seasonUid), 10, 0,
                            // get the response
                            new ResponseCallback<EpisodeList>() {
                                @Override
                                public void onSuccess(EpisodeList episodeList) {
                                    handleApiSuccess(episodeList);
                                }

                                @Override
                                public void onFailure(Throwable error) {
                                    handleApiFailure();
                                }
                            });
                }
            }
        });
    }

    /**
     * Returns cached episodes immediately; a refresh, if one is needed, writes through videoDao in
     * the background.
     */
    public LiveData<List<VideoEntity>> loadEpisodes(String seasonUid) {
        refreshEpisodes(seasonUid);
        return videoDao.loadEpisodes(seasonUid);
    }

    /**
     * Cache only: there is no freshness check or network request, so seasons appear only after
     * another path, such as SeriesRepository, has stored them through seasonDao.
     */
    public LiveData<List<SeasonEntity>> loadSeasonMetadata(List<String> seasonUid) {
        return seasonDao.loadSeasons(seasonUid);
    }
}

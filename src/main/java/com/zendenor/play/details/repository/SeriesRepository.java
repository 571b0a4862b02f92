/*
 * Keeps a series, its seasons, its trailers and its latest episode in the local database, and
 * refreshes them together from the network. loadSeries returns the series live query at once, then
 * on the executor asks seriesDao whether the series row is within the ttl. When it is not, one
 * call fetches the series from a path built from the second hyphen-separated part of the uid,
 * along with its tags from a catalogue path built from the full uid. The normalised entity is then
 * split across four DAOs on the executor, with the series row written last. Only the first
 * getInstance call decides the database, executor and expiry time.
 */
package com.zendenor.play.details.repository;

import androidx.lifecycle.LiveData;

import com.zendenor.play.catalog.db.dao.MediaDao;
import com.zendenor.play.details.db.dao.SeasonDao;
import com.zendenor.play.details.db.dao.SeriesDao;
import com.zendenor.play.details.db.dao.TrailerDao;
import com.zendenor.play.details.db.dao.VideoDao;
import com.zendenor.play.details.db.entity.SeriesEntity;
import com.zendenor.play.persist.AppDatabase;
import com.zendenor.play.rest.services.RestServiceFactory;
import com.zendenor.play.rest.services.ResponseCallback;
import com.zendenor.play.utils.TimeUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class SeriesRepository {

    private static SeriesRepository sInstance;
    private final Executor executor;
    /**
     * Freshness window handed to seriesDao.hasSeries together with the current time.
     */
    private final int ttl;
    private final SeriesDao seriesDao;
    private final SeasonDao seasonDao;
    private final VideoDao videoDao;
    private final TrailerDao trailerDao;
    private final MediaDao mediaDao;
    private Gson gson;

    private SeriesRepository(final SeriesDao seriesDao, final SeasonDao seasonDao,
                             final VideoDao videoDao, final TrailerDao trailerDao,
                             final MediaDao mediaDao,
                             final Executor executor, final int ttl) {
        this.seriesDao = seriesDao;
        this.seasonDao = seasonDao;
        this.videoDao = videoDao;
        this.trailerDao = trailerDao;
        this.mediaDao = mediaDao;
        this.executor = executor;
        this.ttl = ttl;
        this.gson = new Gson();
    }


    /**
     * Later calls ignore their arguments and return the first instance.
     */
    public static SeriesRepository getInstance(final AppDatabase appDatabase,
                                               final Executor executor, final int expireTime) {
        if (sInstance == null) {
            synchronized (SeriesRepository.class) {
                if (sInstance == null) {
                    SeriesDao seriesDao = appDatabase.seriesDao();
                    SeasonDao seasonDao = appDatabase.seasonDao();
                    VideoDao videoDao = appDatabase.videoDao();
                    TrailerDao trailerDao = appDatabase.trailerDao();
                    MediaDao mediaDao = appDatabase.mediaDao();
                    sInstance = new SeriesRepository(seriesDao, seasonDao,
                            videoDao, trailerDao, mediaDao, executor, expireTime);
                }
            }
        }
        return sInstance;
    }

    private String getSeriesHref(final String uid) {
        // The uid must contain at least one hyphen, or parts[1] throws. For example, "series-42"
        // splits into ["series","42"] and gives "media/series/42", while any text after a second
        // hyphen is dropped.
        String parts[] = uid.split("-");
        return "media/series/" + parts[1];
    }

    private String getTagsHref(final String uid) {
        // Unlike the series path, this one uses the whole uid, so "series-42" goes in unchanged.
        return "zuul/catalogue/balaji/catalogue/" + uid;
    }

    /**
     * Builds a new map on each call, holding the single option fields=tags that is sent with the
     * tags request.
     */
    private Map<String, String> getTagsParams() {
        Map<String, String> options = new HashMap<>();
        options.put("fields", "tags");
        return options;
    }

    private void handleApiSuccess(final String uid,
                                  final SeriesEntity seriesEntity) {
        Gson gson = new Gson();
        // cache series
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // One timestamp shared by the series and every child row written below.
                long now = TimeUtils.currentTime();
                seriesEntity.setUpdatedAt(now);
                // insert seasons
                for (int i = 0; i < seriesEntity.seasons.size(); i++) {
                    seriesEntity.seasons.get(i).normalize();
                    seriesEntity.seasons.get(i).setUpdatedAt(now);
                }
                seasonDao.insertAll(seriesEntity.seasons);

                // insert trailers
                if (seriesEntity.trailers != null) {
                    for (int i = 0; i < seriesEntity.trailers.size(); i++) {
                        seriesEntity.trailers.get(i).normalize();
                        seriesEntity.trailers.get(i).setUpdatedAt(now);
                    }
                    trailerDao.insertAll(seriesEntity.trailers);
                }

                // insert latest episode
                if (seriesEntity.latest_episode != null) {
                    seriesEntity.latest_episode.setUpdatedAt(now);
                    videoDao.insert(seriesEntity.latest_episode);
                }

                // insert series
                seriesDao.insert(seriesEntity);
            }
        });
    }

    private void handleApiFailure() {

    }

    private void refreshSeries(final String uid) {
        // refresh from network in the background
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // check if series was fetched recently
                boolean seriesExpired = seriesDao.hasSeries(uid, ttl, TimeUtils.currentTime()) == null;
                if (seriesExpired) {
                    RestServiceFactory.getInstance().getSeriesEntityWithTags(
                            getSeriesHref(uid), getTagsHref(uid), getTagsParams(),
                            // get the response
                            new ResponseCallback<SeriesEntity>() {
                                @Override
                                public void onFailure(Throwable error) {
                                    handleApiFailure();
                                }

                                @Override
                                public void onSuccess(SeriesEntity seriesEntity) {
                                    // normalise the response
                                    seriesEntity.normalize();
                                    // cache series
                                    handleApiSuccess(uid, seriesEntity);
                                }
                            });
                }
            }
        });
    }

    /**
     * Returns the cached result immediately; the background refresh, if any, inserts the series
     * row through seriesDao.
     */
    public LiveData<SeriesEntity> loadSeries(String uid) {
        refreshSeries(uid);
        return seriesDao.loadSeries(uid);
    }
}

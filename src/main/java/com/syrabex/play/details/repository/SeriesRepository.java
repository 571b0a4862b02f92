/*
 * Serves a series row from the database and refreshes it from the REST service, along with its
 * seasons, trailers and latest episode, when no fresh row exists. loadSeries starts refreshSeries
 * on the executor. The fetch combines a series href built from the uid with a tags request, and
 * the callback normalizes the series. handleApiSuccess then saves the related rows on the executor
 * with a single timestamp.
 */
package com.syrabex.play.details.repository;

import androidx.lifecycle.LiveData;

import com.syrabex.play.catalog.db.dao.MediaDao;
import com.zendenor.play.details.db.dao.SeasonDao;
import com.syrabex.play.details.db.dao.SeriesDao;
import com.syrabex.play.details.db.dao.TrailerDao;
import com.syrabex.play.details.db.dao.VideoDao;
import com.syrabex.play.details.db.entity.SeriesEntity;
import com.syrabex.play.helper.time.TimeHelper;
import com.syrabex.play.persist.AppDatabase;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.rest.services.ServiceCallback;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class SeriesRepository {

  private final int ttl;

  private Gson gson;

  private final SeriesDao seriesDao;

  private final SeasonDao seasonDao;

  private final VideoDao videoDao;

  private final TrailerDao trailerDao;

  private final MediaDao mediaDao;

  private final Executor executor;

  private static SeriesRepository sInstance;

  private SeriesRepository (SeriesDao sd, SeasonDao ee, VideoDao pd, TrailerDao td, MediaDao md, Executor pe, int ty) {
    seriesDao = sd;
    seasonDao = ee;
    videoDao = pd;
    trailerDao = td;
    mediaDao = md;
    executor = pe;
    ttl = ty;
    gson = new Gson();
  }

  /**
   * The first call builds the single instance; later calls return it and ignore their arguments,
   * so the first ttl and executor stay in effect.
   */
  public static SeriesRepository getInstance (AppDatabase appDatabase, Executor executor, int ttl) {

    if (sInstance == null) {
      synchronized (SeriesRepository.class) {
        if (sInstance == null) {
          sInstance = new SeriesRepository(appDatabase.seriesDao(), appDatabase.seasonDao(), appDatabase.videoDao(), appDatabase.trailerDao(), appDatabase.mediaDao(), executor, ttl);
        }
      }
    }

    return sInstance;
  }

  /**
   * Returns the live query at once; it updates when handleApiSuccess inserts the series row.
   */
  public LiveData<SeriesEntity> loadSeries(final String uid) {
    refreshSeries(uid);
    return seriesDao.loadSeries(uid);
  }

  private void refreshSeries(final String uid) {

    executor.execute(new Runnable() {
      @Override
      public void run() {

        // A non-null hasSeries result means a row for this uid is within ttl, so no request is
        // made.
        boolean seriesExists = (seriesDao.hasSeries(uid, ttl, TimeHelper.getCurrentTime()) != null);

        if (!seriesExists) {
          final RestServiceFactory restServiceFactory = RestServiceFactory.getInstance();
          restServiceFactory.getSeriesEntity(getSeriesHref(uid), getTagsHref(uid), getTagsParams(), new ServiceCallback<SeriesEntity>() {
            @Override
            public void onSuccess(SeriesEntity series) {
              // The series itself is normalized on the callback thread; its seasons and trailers
              // are normalized later, in handleApiSuccess.
              series.normalize();
              handleApiSuccess(uid, series);
            }

            @Override
            public void onFailure(Throwable throwable) {
              handleApiFailure();
            }
          });
        }
      }
    });
  }

  /**
   * Seasons, trailers and the latest episode are saved before the series row, all with the same
   * timestamp. A null seasons list throws here and nothing after that point is saved; a series
   * without a latest episode is saved without one.
   */
  private void handleApiSuccess (final String uid, final SeriesEntity series) {
    Gson gson = new Gson();

    executor.execute(new Runnable() {
      @Override
      public void run() {
        long globalUpdateTimestamp = TimeHelper.getCurrentTime();

        series.setUpdatedAt(globalUpdateTimestamp);

        // Each season is normalized before saving so that its derived columns are filled.
        for (int ix = 0; ix < series.seasons.size(); ix++) {
          series.seasons.get(ix).normalize();
          series.seasons.get(ix).setUpdatedAt(globalUpdateTimestamp);
        }
        seasonDao.insertAll(series.seasons);

        if (series.trailers != null) {
          for (int ix = 0; ix < series.trailers.size(); ix++) {
            series.trailers.get(ix).normalize();
            series.trailers.get(ix).setUpdatedAt(globalUpdateTimestamp);
          }
          trailerDao.insertAll(series.trailers);
        }

        if (series.latest_episode != null) {
          series.latest_episode.setUpdatedAt(globalUpdateTimestamp);
          videoDao.insert(series.latest_episode);
        }

        seriesDao.insert(series);
      }
    });

  }

  /**
   * Uses the text between the first and second dash, so series-42 gives media/series/42. A uid
   * without a dash throws inside the executor task, and then no request is made.
   */
  private String getSeriesHref(String uid) {
    String[] tokens = uid.split("-");

    String url = "media/series/" + tokens[1];

    return url;
  }

  /**
   * The uid is appended unchanged.
   */
  private String getTagsHref(String uid) {
    return "zuul/catalogue/example/catalogue/" + uid;
  }

  /**
   * Asks the tags endpoint for only the tags field.
   */
  private Map<String, String> getTagsParams() {
    Map<String, String> params = new HashMap<>();
    params.put("fields", "tags");
    return params;
  }

  private void handleApiFailure() {}
}

/*
 * Serves season rows, and a season's episodes, from the database, refreshing the episodes from the
 * REST service when none are fresh. loadEpisodes starts refreshEpisodes on the executor, which
 * looks up the season's self link and fetches its episode list. handleApiSuccess normalizes each
 * episode so that it also yields a MediaEntity, then saves the media rows and the video rows under
 * one shared timestamp.
 */
package com.syrabex.play.details.repository;

import androidx.lifecycle.LiveData;

import com.syrabex.play.catalog.db.dao.MediaDao;
import com.syrabex.play.catalog.db.entity.MediaEntity;
import com.syrabex.play.details.db.common.EpisodeList;
import com.zendenor.play.details.db.dao.SeasonDao;
import com.syrabex.play.details.db.dao.TrailerDao;
import com.syrabex.play.details.db.dao.VideoDao;
import com.syrabex.play.details.db.entity.SeasonEntity;
import com.syrabex.play.details.db.entity.VideoEntity;
import com.syrabex.play.helper.time.TimeHelper;
import com.syrabex.play.persist.AppDatabase;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.rest.services.ServiceCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class SeasonRepository {

  private final int ttl;

  private Gson gson;

  private final SeasonDao seasonDao;

  private final MediaDao mediaDao;

  private final VideoDao videoDao;

  private final TrailerDao trailerDao;

  private final Executor executor;

  private static SeasonRepository sInstance;


  private SeasonRepository(SeasonDao sd, MediaDao md, VideoDao vd, TrailerDao td, Executor pe, int ty) {
    seasonDao = sd;
    mediaDao = md;
    videoDao = vd;
    trailerDao = td;
    executor = pe;
    ttl = ty;
    gson = new Gson();
  }

  /**
   * The first call builds the single instance; later calls return it and ignore their arguments.
   */
  public static SeasonRepository getInstance (AppDatabase appDatabase, Executor executor, int ttl) {

    if (sInstance == null) {
      synchronized (SeasonRepository.class) {
        if (sInstance == null) {
          sInstance = new SeasonRepository(appDatabase.seasonDao(), appDatabase.mediaDao(), appDatabase.videoDao(), appDatabase.trailerDao(), executor, ttl);
        }
      }
    }

    return sInstance;
  }

  /**
   * Reads the database only; no network refresh is started for seasons here.
   */
  public LiveData<List<SeasonEntity>> loadSeasonMetadata(final List<String> seasonUids) {
    return seasonDao.loadSeasons(seasonUids);
  }

  public LiveData<List<VideoEntity>> loadEpisodes(final String seasonUid) {

    refreshEpisodes(seasonUid);
    return videoDao.loadEpisodes(seasonUid);
  }

  private void refreshEpisodes(final String uid) {

    executor.execute(new Runnable() {
      @Override
      public void run() {
        // A non-null result from hasEpisodes means a row for this season is within ttl, so no
        // request is made.
        boolean episodesExists = (mediaDao.hasEpisodes(uid, ttl, TimeHelper.getCurrentTime()) != null);

        if (!episodesExists) {

          // getEpisodesHref reads the season synchronously, which works here because this code
          // runs on the executor. The values 10 and 0 are passed to the service as they are.
          RestServiceFactory.getInstance().getEpisodes(getEpisodesHref(uid), 10, 0, new ServiceCallback<EpisodeList>() {
            @Override
            public void onSuccess(EpisodeList episodeList) {

              handleApiSuccess(episodeList);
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

  private void handleApiSuccess (final EpisodeList response) {

    executor.execute(new Runnable() {
      @Override
      public void run() {
        long globalUpdateTimestamp = TimeHelper.getCurrentTime();
        ArrayList<VideoEntity> episodes = response.episodes;

        for (int ix = 0; ix < episodes.size(); ix++) {
          // normalize must run before metadata is read below, because cacheMetaData is what
          // creates it.
          episodes.get(ix).normalize();
          episodes.get(ix).setUpdatedAt(globalUpdateTimestamp);
        }

        ArrayList<MediaEntity> mediaList = new ArrayList<>();
        for (int ix = 0; ix < episodes.size(); ix++) {
          episodes.get(ix).metadata.setUpdatedAt(globalUpdateTimestamp);
          mediaList.add(episodes.get(ix).metadata);
        }

        // Media rows are saved before video rows, all with the same timestamp.
        mediaDao.insertAll(mediaList);
        videoDao.insertAll(episodes);
      }
    });

  }

  private String getEpisodesHref(String uid) {
    SeasonEntity season = seasonDao.loadSeasonSync(uid);
    String url = "";

    // With no stored season the href stays empty, and the request is still sent with it.
    if (season != null) {
      url = season.self_href + "/episodes";
    }

    return url;
  }

  private void handleApiFailure() {}
}

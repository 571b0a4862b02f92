/*
 * Serves trailer rows to callers from the local trailer table and refreshes that table from the
 * REST service in the background. A caller gets the DAO's LiveData at once while a task on the
 * shared executor checks whether a fresh enough row exists. If none does, the task fetches
 * trailers by href, normalizes them, stamps one common update time on them and writes them all
 * through the DAO. One instance is shared process-wide, so the DAO, executor and ttl come from the
 * first getInstance call.
 */
package com.syrabex.play.details.repository;

import androidx.lifecycle.LiveData;

import com.syrabex.play.details.db.common.TrailerDetails;
import com.syrabex.play.details.db.dao.TrailerDao;
import com.syrabex.play.details.db.entity.TrailerEntity;
import com.syrabex.play.helper.time.TimeHelper;
import com.syrabex.play.persist.AppDatabase;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.rest.services.ServiceCallback;
import com.google.gson.Gson;

import java.util.concurrent.Executor;

public class TrailerRepository {
    private static TrailerRepository sInstance;

    private final Executor executor;
    private final TrailerDao trailerDao;
    /**
     * Passed to hasTrailer with the current time on each refresh; a non-null result from that
     * query means no network call is made.
     */
    private final int ttl;
    private Gson gson;

    private TrailerRepository(final TrailerDao trailerDao, Executor executor, int ttl) {
        this.trailerDao = trailerDao;
        this.executor = executor;
        this.ttl = ttl;
        this.gson = new Gson();
    }

    public static TrailerRepository getInstance(final AppDatabase appDatabase, Executor executor, int ttl) {
        if (sInstance == null) {
            synchronized (TrailerRepository.class) {
                if (sInstance == null) {
                    sInstance = new TrailerRepository(appDatabase.trailerDao(), executor, ttl);
                }
            }
        }
        return sInstance;
    }

    public LiveData<TrailerEntity> loadTrailer(final String uid, final String href) {
        // The refresh is only queued here, so the LiveData is returned before any fetch or insert
        // has happened.
        refreshTrailer(uid, href);
        return trailerDao.loadTrailer(uid);
    }

    private void refreshTrailer(final String uid, final String href) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean isTrailerCached = (trailerDao.hasTrailer(uid, ttl, TimeHelper.getCurrentTime()) != null);
                if (!isTrailerCached) {
                    RestServiceFactory.getInstance().getTrailer(href, new ServiceCallback<TrailerDetails>() {
                        @Override
                        public void onFailure(Throwable e) {
                            handleApiFailure();
                        }

                        @Override
                        public void onSuccess(TrailerDetails trailerDetails) {
                            // Normalization happens in the callback, before the write task is
                            // queued; a null trailers list would throw here.
                            for (int i = 0; i < trailerDetails.trailers.size(); ++i) {
                                trailerDetails.trailers.get(i).normalize();
                            }
                            handleApiSuccess(trailerDetails);
                        }
                    });
                }
            }
        });
    }

    private void handleApiSuccess(final TrailerDetails trailerDetails) {
        Gson gson = new Gson();

        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Read once so every trailer from this response gets the same update time.
                long currentTime = TimeHelper.getCurrentTime();
                for (int i = 0; i < trailerDetails.trailers.size(); ++i) {
                    trailerDetails.trailers.get(i).setUpdatedAt(currentTime);
                }
                trailerDao.insertAll(trailerDetails.trailers);
            }
        });
    }

    private void handleApiFailure() {
    }
}

/*
 * Serves a single trailer from the local database and refreshes it from the network when it is
 * stale. loadTrailer returns the trailer live query by uid right away, then on the executor asks
 * trailerDao whether that uid is within the ttl. When it is not, it requests the given href. Each
 * trailer in the response is normalised in the callback, then all are stamped with one time and
 * bulk-inserted on the executor. The singleton keeps the first caller's database, executor and
 * expiry time.
 */
package com.zendenor.play.details.repository;

import androidx.lifecycle.LiveData;

import com.zendenor.play.details.db.common.TrailerDetails;
import com.zendenor.play.details.db.dao.TrailerDao;
import com.zendenor.play.details.db.entity.TrailerEntity;
import com.zendenor.play.persist.AppDatabase;
import com.zendenor.play.rest.services.RestServiceFactory;
import com.zendenor.play.rest.services.ResponseCallback;
import com.zendenor.play.utils.TimeUtils;
import com.google.gson.Gson;

import java.util.concurrent.Executor;

public class TrailerRepository {

    private static TrailerRepository sInstance;
    private final Executor executor;
    /**
     * Freshness window passed with the current time to trailerDao.hasTrailer.
     */
    private final int ttl;
    private final TrailerDao trailerDao;
    private Gson gson;

    private TrailerRepository(final TrailerDao trailerDao,
                              final Executor executor, final int ttl) {
        this.trailerDao = trailerDao;
        this.executor = executor;
        this.ttl = ttl;
        this.gson = new Gson();
    }

    /**
     * Later calls get the same instance whatever they pass.
     */
    public static TrailerRepository getInstance(final AppDatabase appDatabase,
                                                final Executor executor, final int expireTime) {
        if (sInstance == null) {
            synchronized (TrailerRepository.class) {
                if (sInstance == null) {
                    TrailerDao trailerDao = appDatabase.trailerDao();
                    sInstance = new TrailerRepository(trailerDao, executor, expireTime);
                }
            }
        }
        return sInstance;
    }

    /**
     * Hands the insert to the executor, so the write does not run on the thread that delivered the
     * callback.
     */
    private void handleApiSuccess(final TrailerDetails trailerDetails) {
        Gson gson = new Gson();
        // cache trailers
        executor.execute(new Runnable() {
            @Override
            public void run() {
                long now = TimeUtils.currentTime();

                // insert trailers
                for (int i = 0; i < trailerDetails.trailers.size(); i++) {
                    trailerDetails.trailers.get(i).setUpdatedAt(now);
                }
                trailerDao.insertAll(trailerDetails.trailers);
            }
        });
    }

    private void handleApiFailure() {

    }

    private void refreshTrailer(final String uid, final String href) {
        // refresh from network in the background
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // check if trailer was fetched recently
                boolean trailerFrozen = trailerDao.hasTrailer(uid, ttl, TimeUtils.currentTime()) != null;
                if (!trailerFrozen) {
                    RestServiceFactory.getInstance().getTrailer2(
                            href,
                            // get the response
                            new ResponseCallback<TrailerDetails>() {
                                @Override
                                public void onFailure(Throwable error) {
                                    handleApiFailure();
                                }

                                @Override
                                public void onSuccess(TrailerDetails trailerDetails) {
                                    // normalise trailer
                                    for (int i = 0; i < trailerDetails.trailers.size(); i++) {
                                        trailerDetails.trailers.get(i).normalize();
                                    }
                                    // process trailer
                                    handleApiSuccess(trailerDetails);
                                }
                            });
                }
            }
        });
    }

    /**
     * Returns immediately with whatever is cached for uid; a response may also insert other
     * trailers listed under href.
     */
    public LiveData<TrailerEntity> loadTrailer(String uid, String href) {
        refreshTrailer(uid, href);
        return trailerDao.loadTrailer(uid);
    }
}

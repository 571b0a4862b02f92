/*
 * Serves one video row from the local database and refreshes it from the REST service when no
 * fresh copy is stored. loadVideo returns the DAO's LiveData and queues a check on the shared
 * executor. On a miss it requests the video by an href built from the uid and normalizes it. A
 * second executor task then writes the video together with its nested metadata, trailers and
 * pricing products, all stamped with one update time. The instance is process-wide, so its DAOs,
 * executor and ttl come from the first getInstance call.
 */
package com.syrabex.play.details.repository;

import androidx.lifecycle.LiveData;

import com.syrabex.play.catalog.db.dao.MediaDao;
import com.syrabex.play.catalog.db.entity.MediaEntity;
import com.syrabex.play.details.db.common.PricingDetails;
import com.syrabex.play.details.db.dao.ProductDao;
import com.syrabex.play.details.db.dao.TrailerDao;
import com.syrabex.play.details.db.dao.VideoDao;
import com.syrabex.play.details.db.entity.VideoEntity;
import com.syrabex.play.helper.time.TimeHelper;
import com.syrabex.play.persist.AppDatabase;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.rest.services.ServiceCallback;
import com.google.gson.Gson;

import java.util.concurrent.Executor;

public class VideoRepository {
    private static VideoRepository sInstance;

    private final Executor executor;
    private final VideoDao videoDao;
    private final TrailerDao trailerDao;
    private final MediaDao mediaDao;
    private final ProductDao productDao;
    private final int ttl;

    private Gson gson;

    private VideoRepository(VideoDao videoDao, TrailerDao trailerDao, MediaDao mediaDao, ProductDao productDao, Executor executor, int ttl) {
        this.videoDao = videoDao;
        this.trailerDao = trailerDao;
        this.mediaDao = mediaDao;
        this.productDao = productDao;
        this.executor = executor;
        this.ttl = ttl;
        this.gson = new Gson();
    }

    public static VideoRepository getInstance(final AppDatabase appDatabase, Executor executor, int ttl) {
        if (sInstance == null) {
            synchronized (VideoRepository.class) {
                if (sInstance == null) {
                    sInstance = new VideoRepository(appDatabase.videoDao(), appDatabase.trailerDao(), appDatabase.mediaDao(), appDatabase.productDao(), executor, ttl);
                }
            }
        }
        return sInstance;
    }

    public LiveData<VideoEntity> loadVideo(final String uid) {
        refreshVideo(uid);
        return videoDao.loadVideo(uid);
    }

    private void refreshVideo(final String uid) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A non-null result from hasVideo, given the ttl and current time, counts as fresh
                // and skips the request.
                boolean hasVideo = (videoDao.hasVideo(uid, ttl, TimeHelper.getCurrentTime()) != null);
                if (!hasVideo) {
                    RestServiceFactory.getInstance().getVideo(getVideoHref(uid), new ServiceCallback<VideoEntity>() {
                        @Override
                        public void onFailure(Throwable e) {
                            handleApiFailure();
                        }

                        @Override
                        public void onSuccess(VideoEntity video) {
                            video.normalize();
                            handleApiSuccess(uid, video);
                        }
                    });
                }
            }
        });
    }

    private void handleApiSuccess(final String uid, final VideoEntity video) {
        Gson gson = new Gson();

        executor.execute(new Runnable() {
            @Override
            public void run() {
                long currentTime = TimeHelper.getCurrentTime();
                video.setUpdatedAt(currentTime);

                // The metadata must be present: a response without it throws here, before any row
                // is written.
                MediaEntity media = video.metadata;
                media.setUpdatedAt(currentTime);
                mediaDao.insert(media);

                // Trailers are optional; when present, each is normalized and given the same
                // update time before the batch insert.
                if (video.trailers != null) {
                    for (int i = 0; i < video.trailers.size(); ++i) {
                        video.trailers.get(i).normalize();
                        video.trailers.get(i).setUpdatedAt(currentTime);
                    }
                    trailerDao.insertAll(video.trailers);
                }

                PricingDetails pricingDetails = null;
                // instanceof is false for null and for any other pricing type, so only a
                // PricingDetails with a products list leads to product inserts.
                if (video.pricing instanceof PricingDetails) {
                    pricingDetails = (PricingDetails) video.pricing;
                }
                if (pricingDetails != null && pricingDetails.products != null) {
                    for (int i = 0; i < pricingDetails.products.size(); ++i) {
                        pricingDetails.products.get(i).normalize();
                        pricingDetails.products.get(i).setUpdatedAt(currentTime);
                    }
                    productDao.insertAll(pricingDetails.products);
                }

                // The video row itself is written last, after its media, trailers and products.
                videoDao.insert(video);
            }
        });
    }

    private void handleApiFailure() {
    }

    private String getVideoHref(String uid) {
        // Takes the second dash-separated part of the uid: "video-42" yields "media/videos/42",
        // and "a-7-b" yields "media/videos/7"; a uid with no dash throws
        // ArrayIndexOutOfBoundsException.
        StringBuffer sb = new StringBuffer();
        sb.append("media/videos/").append(uid.split("-")[1]);
        return sb.toString();
    }
}

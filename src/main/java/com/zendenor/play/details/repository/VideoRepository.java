/*
 * Caches a single video with its media metadata, trailers and pricing products, and refreshes all
 * of them from one network call when the video is stale. loadVideo returns the video live query at
 * once, then on the executor checks videoDao for a fresh row within the ttl. A null result
 * triggers a request to a path built from the second hyphen-separated part of the uid. The
 * normalised response is stamped with one time and split across four DAOs on the executor, ending
 * with the video row itself. getInstance fixes the database, executor and expiry time on its first
 * call.
 */
package com.zendenor.play.details.repository;

import androidx.lifecycle.LiveData;

import com.zendenor.play.catalog.db.dao.MediaDao;
import com.zendenor.play.details.db.common.PricingDetails;
import com.zendenor.play.details.db.dao.ProductDao;
import com.zendenor.play.details.db.dao.TrailerDao;
import com.zendenor.play.details.db.dao.VideoDao;
import com.zendenor.play.details.db.entity.VideoEntity;
import com.zendenor.play.persist.AppDatabase;
import com.zendenor.play.rest.services.RestServiceFactory;
import com.zendenor.play.rest.services.ResponseCallback;
import com.zendenor.play.utils.TimeUtils;
import com.google.gson.Gson;

import java.util.concurrent.Executor;

public class VideoRepository {

    private static VideoRepository sInstance;
    private final Executor executor;
    /**
     * Freshness window given to videoDao.hasVideo along with the current time.
     */
    private final int ttl;
    private final VideoDao videoDao;
    private final TrailerDao trailerDao;
    private final MediaDao mediaDao;
    private final ProductDao productDao;
    private Gson gson;

    private VideoRepository(final VideoDao videoDao, final TrailerDao trailerDao,
                            final MediaDao mediaDao, final ProductDao productDao,
                            final Executor executor, final int ttl) {
        this.videoDao = videoDao;
        this.trailerDao = trailerDao;
        this.mediaDao = mediaDao;
        this.productDao = productDao;
        this.executor = executor;
        this.ttl = ttl;
        this.gson = new Gson();
    }

    /**
     * Any later arguments are ignored once the instance exists.
     */
    public static VideoRepository getInstance(final AppDatabase appDatabase,
                                              final Executor executor, final int expireTime) {
        if (sInstance == null) {
            synchronized (VideoRepository.class) {
                if (sInstance == null) {
                    VideoDao videoDao = appDatabase.videoDao();
                    TrailerDao trailerDao = appDatabase.trailerDao();
                    MediaDao mediaDao = appDatabase.mediaDao();
                    ProductDao productDao = appDatabase.productDao();
                    sInstance = new VideoRepository(videoDao, trailerDao, mediaDao, productDao,
                            executor, expireTime);
                }
            }
        }
        return sInstance;
    }

    private String getVideoHref(final String uid) {
        // Requires a hyphen in uid, or parts[1] throws. For example, "video-7" becomes
        // "media/videos/7", and anything after a second hyphen is dropped.
        String parts[] = uid.split("-");
        return "media/videos/" + parts[1];
    }


    private void handleApiSuccess(final String uid, final VideoEntity video) {
        Gson gson = new Gson();
        // cache video
        executor.execute(new Runnable() {
            @Override
            public void run() {
                long now = TimeUtils.currentTime();
                // The same time is applied to the video, its metadata, its trailers and its
                // products, so they all expire together.
                video.setUpdatedAt(now);

                // insert metadata
                video.metadata.setUpdatedAt(now);
                mediaDao.insert(video.metadata);

                // insert trailers
                if (video.trailers != null) {
                    for (int i = 0; i < video.trailers.size(); i++) {
                        video.trailers.get(i).normalize();
                        video.trailers.get(i).setUpdatedAt(now);
                    }
                    trailerDao.insertAll(video.trailers);
                }

                // insert products
                PricingDetails pricingDetails = null;
                // Products are written only when pricing is a PricingDetails instance with a
                // products list; null or any other type skips this block.
                if (video.pricing instanceof PricingDetails)
                    pricingDetails = (PricingDetails) video.pricing;
                if (pricingDetails != null && pricingDetails.products != null) {
                    for (int i = 0; i < pricingDetails.products.size(); i++) {
                        // Unlike ProductRepository, which normalises products in its callback,
                        // this code normalises them on the executor just before insertion.
                        pricingDetails.products.get(i).normalize();
                        pricingDetails.products.get(i).setUpdatedAt(now);
                    }
                    productDao.insertAll(pricingDetails.products);
                }

                // insert video
                videoDao.insert(video);
            }
        });
    }

    private void handleApiFailure() {

    }

    private void refreshVideo(final String uid) {
        // refresh from network in the background
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // check if video was fetched recently
                boolean videoExpired = videoDao.hasVideo(uid, ttl, TimeUtils.currentTime()) == null;
                if (videoExpired) {
                    RestServiceFactory.getInstance().getVideo2(
                            getVideoHref(uid),
                            // get the response
                            new ResponseCallback<VideoEntity>() {
                                @Override
                                public void onFailure(Throwable error) {
                                    handleApiFailure();
                                }

                                @Override
                                public void onSuccess(VideoEntity videoEntity) {
                                    // normalise the response
                                    videoEntity.normalize();
                                    // cache video
                                    handleApiSuccess(uid, videoEntity);
                                }
                            });
                }
            }
        });
    }


    /**
     * Hands back the cached video at once; a refresh inserts the fetched video through videoDao in
     * the background.
     */
    public LiveData<VideoEntity> loadVideo(String uid) {
        refreshVideo(uid);
        return videoDao.loadVideo(uid);
    }
}

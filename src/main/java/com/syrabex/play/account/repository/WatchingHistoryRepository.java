/*
 * Syncs a profile's watching history from the REST service into Room and exposes it as a paged
 * LiveData list. initialize() starts fetchHistory() on the network executor. Each fetched page is
 * normalized and written on the disk executor: the first page replaces the profile's rows and
 * later pages are appended. While more items remain and fewer than 100 have been asked for,
 * fetchHistory() queues itself again with the offset advanced by the limit. The UI reads only the
 * Room table through loadWatchingHistory(). The paging boundary callbacks trigger no loading.
 */
package com.syrabex.play.account.repository;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.annotation.NonNull;

import com.syrabex.play.BaseApplication;
import com.syrabex.play.account.db.common.PlaybackHistory;
import com.syrabex.play.account.db.dao.WatchingHistoryDao;
import com.syrabex.play.catalog.common.ListMediaEntity;
import com.syrabex.play.catalog.db.dao.MediaDao;
import com.syrabex.play.persist.AppDatabase;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.rest.services.ServiceCallback;
import com.syrabex.play.utils.Logger;

import java.util.concurrent.Executor;

/**
 * Repository handling the user's watching history.
 */
public class WatchingHistoryRepository {
    private static String TAG = WatchingHistoryRepository.class.getSimpleName();

    private final WatchingHistoryDao watchingHistoryDao;

    private final MediaDao mediaDao;

    private final Executor executor;
    /**
     * Number of rows per page handed to LivePagedListBuilder.
     */
    private final int pageSize;

    /**
     * One shared instance; after it is created, the arguments of later getInstance() calls are
     * ignored.
     */
    private static WatchingHistoryRepository sInstance;

    /**
     * The ttl argument is not stored.
     */
    private WatchingHistoryRepository(final WatchingHistoryDao dao,
                                      MediaDao mediaDao1,
                                      final Executor executor,
                                      final int pageSize,
                                      final int ttl) {
        this.watchingHistoryDao = dao;
        this.mediaDao = mediaDao1;
        this.executor = executor;
        this.pageSize = pageSize;
    }

    /**
     * Double-checked creation under the class lock, so concurrent first calls build a single
     * instance.
     */
    public static WatchingHistoryRepository getInstance(final AppDatabase database,
                                                        final Executor executor,
                                                        final int pageSize,
                                                        int ttl) {
        if (sInstance == null) {
            synchronized (WatchingHistoryRepository.class) {
                if (sInstance == null) {
                    sInstance = new WatchingHistoryRepository(database.watchingHistoryDao(),
                            database.mediaDao(),
                            executor,
                            pageSize,
                            ttl);
                }
            }
        }
        return sInstance;
    }

    /**
     * Loads the paged watching history of a profile
     *
     * @return livedata of {@link ListMediaEntity}
     */
    public LiveData<PagedList<ListMediaEntity>> loadWatchingHistory(int list_id, String profile_id) {
        // boundary callback notified when the user reaches the edges of the list
        MediaEntityBoundaryCallback boundaryCallback = new MediaEntityBoundaryCallback(list_id, profile_id);
        // create a data source factory from Room
        DataSource.Factory<Integer, ListMediaEntity> dataSourceFactory = watchingHistoryDao.loadWatchingHistory(profile_id);
        // The Room data source factory lets the LiveData emit a new PagedList whenever the history
        // table changes, for example after fetchHistory() writes.
        LiveData<PagedList<ListMediaEntity>> data =
                new LivePagedListBuilder<>(dataSourceFactory, pageSize)
                        .setBoundaryCallback(boundaryCallback).build();
        return data;
    }

    /**
     * Runs on the repository executor because Room forbids queries on the main thread.
     */
    public void clearAll(String profileId) {
        executor.execute(() -> {
            watchingHistoryDao.deleteAll(profileId);
        });
    }

    /**
     * Every handler posts an empty task, so reaching either end of the list or an empty list
     * triggers no fetch; data comes only from initialize().
     */
    public class MediaEntityBoundaryCallback extends PagedList.BoundaryCallback<ListMediaEntity> {
        final int list_id;
        final String profile_id;

        public MediaEntityBoundaryCallback(int list_id, String profile_id) {
            this.list_id = list_id;
            this.profile_id = profile_id;
        }

        @Override
        public void onZeroItemsLoaded() {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        public void onItemAtEndLoaded(@NonNull ListMediaEntity listMediaEntity) {
            executor.execute(() -> {
                /* Leaving this blank */
            });
        }

        @Override
        public void onItemAtFrontLoaded(@NonNull ListMediaEntity listMediaEntity) {
            executor.execute(() -> {
                /* Leaving this blank */
            });
        }
    }

    public void initialize(final int list_id, final String profile_id) {
        Logger.log(TAG, "initialize called for list : " + list_id + ", profile : " + profile_id);

        // Network calls run on a separate executor from the database writes made on executor.
        final Executor networkIOExecutor = BaseApplication.getInstance().getDbHelper().networkIO();

        networkIOExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Starts at offset 0 with pages of 50; played_after 0 is sent as the lower bound
                // on play time.
                final int limit = 50;
                final int offset = 0;
                final long played_after = 0;

                fetchHistory(networkIOExecutor, limit, offset, played_after, list_id, profile_id);
            }
        });
    }

    private void fetchHistory(final Executor networkIOExecutor, final int limit, final int offset,
                              final long played_after, final int list_id, final String profile_id) {
        Logger.log(TAG, "List id " + list_id + ", Profile : " + profile_id + ", Limit: " + limit + "," +
                "Offset: " + offset);
        // onSuccess and onFailure are invoked by the service with the response or error for this
        // page.
        RestServiceFactory.getInstance().getPlaybackHistory(limit, offset, played_after, new ServiceCallback<PlaybackHistory>() {
            @Override
            public void onSuccess(PlaybackHistory playbackHistory) {
                Logger.log("FetchHistory", "Count: " + playbackHistory.count + ", Size : "
                        + (playbackHistory.history != null ? playbackHistory.history.size() : 0));

                // An empty or missing history list ends paging, and the stored rows are left as
                // they are.
                if ((playbackHistory.history != null) && (playbackHistory.history.size() > 0)) {
                    // Database writes go to the disk executor so the network thread can request
                    // the next page without waiting.
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // normalize() must run before the ids are set and before
                            // media.metadata is inserted. An entry without media has no key to be
                            // stored under, so it is left out.
                            for (int loop = 0; loop < playbackHistory.history.size(); loop++) {
                                if (playbackHistory.history.get(loop).media == null) {
                                    // After removal the next element shifts into this index, so
                                    // the index is stepped back to check it again.
                                    playbackHistory.history.remove(loop--);
                                    continue;
                                }
                                playbackHistory.history.get(loop).normalize();
                                playbackHistory.history.get(loop).list_id = list_id;
                                playbackHistory.history.get(loop).profile_id = profile_id;
                                // The media metadata is inserted so the paged query can join the
                                // history row to its media.
                                mediaDao.insert(playbackHistory.history.get(loop).media.metadata);
                            }

                            // The first page clears and rewrites the profile's rows, so entries no
                            // longer on the server disappear; later pages only add.
                            if (offset == 0) {
                                watchingHistoryDao.replaceAll(profile_id, playbackHistory.history);
                            } else {
                                watchingHistoryDao.insertAll(playbackHistory.history);
                            }

                        }
                    });

                    // See if there are more pages, loading at most 100 items
                    if ((playbackHistory.count > (offset + playbackHistory.history.size())) && ((offset + limit) < 100)) {
                        // There are more pages. Load them
                        networkIOExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                fetchHistory(networkIOExecutor, limit, (offset + limit), played_after, list_id, profile_id);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // The error is logged and handleApiFailure() does nothing, so no retry is made and
                // earlier pages stay stored.
                Logger.error(TAG, t);
                handleApiFailure();
            }
        });
    }

    private void handleApiFailure() {
    }
}

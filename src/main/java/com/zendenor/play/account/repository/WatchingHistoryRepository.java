/*
 * Keeps a local per-profile copy of the server's playback history and serves it to views as a
 * paged list. initialize() starts fetchHistory on the network executor. Each page that comes back
 * is normalized and written to the database on the repository's executor: the first page replaces
 * the profile's rows, later pages are appended, and then updateContinueWatch is posted true.
 * Further pages are requested until the server count is reached or the next offset would reach
 * 100. loadWatchingHistory builds the paged LiveData from the DAO, and getInstance creates one
 * shared instance.
 */
package com.zendenor.play.account.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.zendenor.play.BaseApplication;
import com.zendenor.play.account.db.common.PlaybackHistory;
import com.zendenor.play.account.db.dao.WatchingHistoryDao;
import com.zendenor.play.catalog.common.ListMediaEntity;
import com.zendenor.play.catalog.db.dao.MediaDao;
import com.zendenor.play.persist.AppDatabase;
import com.zendenor.play.rest.services.RestServiceFactory;
import com.zendenor.play.rest.services.ResponseCallback;
import com.zendenor.play.utils.AppLogger;

import java.util.concurrent.Executor;

public class WatchingHistoryRepository {
    private static String TAG = "WatchingHistoryRepository";
    /**
     * Created once by getInstance; later calls ignore their arguments and return this same object.
     */
    private static WatchingHistoryRepository sInstance;

    private final Executor executor;
    private final MediaDao mediaDao;
    private final WatchingHistoryDao watchingHistoryDao;
    /**
     * Page size handed to LivePagedListBuilder in loadWatchingHistory.
     */
    private int pageSize;

    private WatchingHistoryRepository(WatchingHistoryDao ttdao, MediaDao mdao,
                                      Executor exec, int pgSize, int ttl) {
        watchingHistoryDao = ttdao;
        mediaDao = mdao;
        executor = exec;
        pageSize = pgSize;
    }

    public static WatchingHistoryRepository getInstance(AppDatabase db,
                                                        Executor exec,
                                                        int pgSize,
                                                        int ttl) {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from each creating one.
        if (sInstance == null) {
            synchronized (WatchingHistoryRepository.class) {
                if (sInstance == null) {
                    sInstance = new WatchingHistoryRepository(db.watchingHistoryDao(),
                            db.mediaDao(),
                            exec,
                            pgSize,
                            ttl);
                }
            }
        }

        return sInstance;
    }

    private void deleteAllForProfile(String profile_id) {
        watchingHistoryDao.deleteAll(profile_id);
    }

    /**
     * Posted to the repository executor so the DAO delete runs off the calling thread.
     */
    public void clearAll(String profile_id) {
        executor.execute(
            () -> deleteAllForProfile(profile_id)
        );
    }

    /**
     * Requests limit items starting at offset. On success it stores them and may schedule the next
     * page. exec is passed along so every page is fetched on the same executor, and list_id and
     * profile_id are only stamped onto the stored rows.
     */
    private void fetchHistory(final Executor exec, final int limit, final int offset,
                              final long played_after,
                              final int list_id, final String profile_id,
                              final MutableLiveData<Boolean> updateContinueWatch)
    {

        AppLogger.e(TAG,"List id " + list_id + ", Profile : " + profile_id + ", Limit: " + limit + ",Offset: " + offset);
        RestServiceFactory.getInstance().getPlaybackHistory2(limit, offset,
                played_after, new ResponseCallback<PlaybackHistory>() {
            @Override
            public void onFailure(final Throwable t) {
                AppLogger.d(TAG,t);

                handleApiFailure();
            }

            @Override
            public void onSuccess(final PlaybackHistory playbackHistory) {
                AppLogger.e("FetchHistory","Count: " + playbackHistory.count + ", Size : "
                        + (playbackHistory.history != null ? playbackHistory.history.size() : 0));
                // A null history list stores nothing, posts nothing and ends the paging.
                if(playbackHistory.history != null) {


                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Media metadata is stored only for entries that carry media.
                            for(int i=0; i<playbackHistory.history.size(); i++) {
                                playbackHistory.history.get(i).normalize();
                                // Each row is tagged with the caller's list and profile, so
                                // replaceAll and the profile query in loadWatchingHistory select
                                // these rows.
                                playbackHistory.history.get(i).list_id = list_id;
                                playbackHistory.history.get(i).profile_id = profile_id;
                                if(playbackHistory.history.get(i).media != null) {
                                    mediaDao.insert(playbackHistory.history.get(i).media.metadata);
                                }
                            }

                            // Offset 0 is a fresh load, so the profile's old rows are replaced;
                            // with limit 50, the page at offset 50 is appended instead.
                            if(offset == 0) {
                                watchingHistoryDao.replaceAll(profile_id,
                                        playbackHistory.history);
                            } else {
                                watchingHistoryDao.insertAll(playbackHistory.history);
                            }

                            // postValue is used because this runs on a background executor;
                            // observers learn that stored rows changed.
                            updateContinueWatch.postValue(true);
                        }
                    });

                    // Fetch the next page while more items remain, up to 100 in total
                    if(playbackHistory.count > (offset + playbackHistory.history.size())) {
                        // With limit 50, offset 0 schedules offset 50 because 50 < 100, but offset
                        // 50 stops because 100 is not < 100. That caps the fetch at 100 items even
                        // when count is larger. The next request is scheduled without waiting for
                        // this page's database write.
                        if((offset+limit) < 100) {
                            exec.execute(new Runnable() {
                                @Override
                                public void run() {
                                    fetchHistory(exec,limit,offset+limit,played_after,
                                            list_id,profile_id,updateContinueWatch);
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    public void initialize(final int list_id, final String profile_id, final MutableLiveData<Boolean> updateContinueWatch) {
        AppLogger.e(TAG,"initialize called for list : " + list_id + ", profile : " + profile_id);
        // The network executor runs the fetches, apart from the repository's executor, which does
        // the database writes.
        Executor exec = BaseApplication.getInstance().getDbHelper().getNetworkIOExecutor();
        exec.execute(new Runnable() {
            @Override
            public void run() {
                // First page: 50 items from offset 0 with played_after 0.
                fetchHistory(exec, 50, 0, 0, list_id,profile_id,updateContinueWatch);
            }
        });
    }

    private void handleApiFailure() {
    }

    /**
     * Attached to the paged list so the paging library reports when local data is empty or either
     * end is reached; each callback posts its work to the repository executor.
     */
    public class MediaEntityBoundaryCallback extends PagedList.BoundaryCallback<ListMediaEntity> {
        final int list_id;
        final String profile_id;

        public MediaEntityBoundaryCallback(final int list_id, final String profile_id) {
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
        public void onItemAtEndLoaded(ListMediaEntity listMediaEntity) {
            executor.execute(() -> {
            });
        }

        @Override
        public void onItemAtFrontLoaded(ListMediaEntity listMediaEntity) {
            executor.execute(() -> {
            });
        }
    }

    /**
     * list_id reaches only the boundary callback; the DAO query is keyed by profile alone.
     */
    public LiveData<PagedList<ListMediaEntity>> loadWatchingHistory(final int list_id, String profile_id) {
        MediaEntityBoundaryCallback boundaryCallback = new MediaEntityBoundaryCallback(list_id,profile_id);
        DataSource.Factory<Integer, ListMediaEntity> dsFactory =
            watchingHistoryDao.loadWatchingHistory(profile_id);
      // Each call builds a new LiveData over a fresh DataSource factory.
      return new LivePagedListBuilder<Integer, ListMediaEntity>(dsFactory, pageSize).setBoundaryCallback(boundaryCallback).build();
    }
}

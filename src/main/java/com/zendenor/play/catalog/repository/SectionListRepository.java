/*
 * Keeps a local database copy of one list's media items, pages it to the UI and fills missing
 * pages from the REST service. loadList returns a LiveData PagedList read from the list-media join
 * table and schedules page 1. When the UI reaches the last stored item,
 * MediaEntityBoundaryCallback works out the next page and schedules it. Each scheduled page runs
 * fetchListPage on the shared executor, which skips pages already stored, resolves the list's URL
 * and calls the service. saveListPage then writes a successful response back to the database,
 * where the PagedList picks it up.
 */
package com.zendenor.play.catalog.repository;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.zendenor.play.catalog.common.ListMediaEntity;
import com.zendenor.play.catalog.db.dao.ListDao;
import com.zendenor.play.catalog.db.dao.ListMediaJoinDao;
import com.zendenor.play.catalog.db.dao.MediaDao;
import com.zendenor.play.catalog.db.entity.ListEntity;
import com.zendenor.play.catalog.db.entity.ListMediaJoin;
import com.zendenor.play.catalog.db.entity.MediaEntity;
import com.zendenor.play.datamanager.UserPreferences;
import com.zendenor.play.persist.AppDatabase;
import com.zendenor.play.rest.model.content.Regional;
import com.zendenor.play.rest.services.RestServiceFactory;
import com.zendenor.play.rest.services.ResponseCallback;
import com.zendenor.play.utils.LanguageUtil;
import com.zendenor.play.utils.TimeUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

public class SectionListRepository {

    /**
     * Created lazily by getInstance; once it exists, the arguments of later getInstance calls are
     * ignored.
     */
    private static SectionListRepository sInstance;
    private static String TAG = SectionListRepository.class.getSimpleName();
    final private Executor executor;
    /**
     * Passed with the current time to hasListOffset when deciding whether a page must be fetched.
     */
    final private int ttl;
    private final ListMediaJoinDao listMediaJoinDao;
    private final MediaDao mediaDao;
    private final ListDao listDao;
    /**
     * Used for new PagedLists and for turning a stored position into a page number; setPageSize
     * can change it after construction.
     */
    private int pageSize;
    private Gson gson;
    private HashMap<Integer, Integer> pageNumber;


    private SectionListRepository(ListMediaJoinDao listMediaJoinDao,
                                  ListDao listDao,
                                  MediaDao mediaDao,
                                  int pageSize, Executor executor, int ttl) {
        this.listMediaJoinDao = listMediaJoinDao;
        this.listDao = listDao;
        this.mediaDao = mediaDao;
        this.pageSize = pageSize;
        this.executor = executor;
        this.ttl = ttl;
        gson = new Gson();
        pageNumber = new HashMap<>();
    }

    /**
     * Writes one fetched page. Each media item gets absolute position i + 1 + (pageNumber - 1) *
     * pageSize, so with pageSize 20, page 2 fills positions 21 to 40. A null response, or one
     * whose size is zero or negative, writes nothing.
     */
    private void saveListPage(ListEntity result, final int idList, final int pageSize, final int pageNumber) {
        if (result == null || result.size <= 0) {
            return;
        }
        // Serializes concurrent calls of this method, so the list, media and join writes of two
        // pages do not interleave.
        synchronized (this) {
            final long updatedAt = TimeUtils.getCurrentTime();
            List<MediaEntity> mediaEntities = result.content;
            if (mediaEntities.size() > 0) {
                List<ListMediaJoin> join = new ArrayList<>();

            /*save list_media join*/
                for (int i = 0; i < mediaEntities.size(); i++) {
                    String mediaId = mediaEntities.get(i).uid;
                    mediaEntities.get(i).cacheImageUrls();  //cache image urls
                    mediaEntities.get(i).setUpdatedAt(updatedAt);
                    ListMediaJoin listMedia = new ListMediaJoin(idList, mediaId, i + 1 + (pageNumber - 1) * pageSize, updatedAt);
                    join.add(listMedia);
                }

            /*save offline list in db*/
                listDao.updateList(idList, result.totalElements, result.size, result.totalPages);

                mediaDao.insertAll(mediaEntities);

                // Page 1 replaces every join row for the list, which drops positions left from
                // earlier loads; later pages append.
                if (pageNumber == 1) {
                    listMediaJoinDao.replaceAll(idList, join);
                } else {
                    listMediaJoinDao.insertAll(join);
                }
            }
        }
    }


    /**
     * The offset checked is the first position of the requested page: pageSize 20 and page 3 give
     * 41. If hasListOffset finds a row, nothing is requested.
     */
    private void fetchListPage(final int pageSize, final int pageNumber, final int id) {
        boolean hasList = listMediaJoinDao.hasListOffset(id, (pageNumber - 1) * pageSize + 1, ttl, TimeUtils.getCurrentTime()) != null;
        if (!hasList) {
            ListEntity listEntities = listDao.loadListSync(id);
            String href = getListHref(listEntities);
            // getListHref returns the string "null" when there is nothing to fetch, and the stored
            // rows are then left as they are.
            if (!href.equalsIgnoreCase("null")) {
                RestServiceFactory.getInstance().getStaticFilter2(href, pageSize, pageNumber, new ResponseCallback<ListEntity>() {
                    @Override
                    public void onFailure(Throwable error) {
                        // handleApiFailure does nothing, so a failed request leaves the database
                        // unchanged.
                        handleApiFailure();
                    }

                    @Override
                    public void onSuccess(ListEntity response) {
                        handleApiSuccess(id, pageSize, pageNumber, response);
                    }
                });
            }
        }
    }

    /**
     * Double-checked creation under the class lock, taking the DAOs from the given database.
     */
    public static SectionListRepository getInstance(AppDatabase db, Executor executor, int pageSize, int ttl) {
        if (sInstance == null) {
            synchronized (SectionListRepository.class) {
                if (sInstance == null) {
                    sInstance = new SectionListRepository(db.listMediaJoinDao(), db.listDao(), db.mediaDao(), pageSize, executor, ttl);
                }
            }
        }
        return sInstance;
    }

    private void handleApiFailure() {

    }

    /**
     * Chooses the URL: the list's external_id when it is non-empty, does not contain "recently"
     * and is not "regionalLanguageUrl". For "regionalLanguageUrl", the extra list
     * SectionRepository adds to the home section, it uses the user's selected regional-language
     * URL. Otherwise, or if that language is not found, it returns the string "null".
     */
    private String getListHref(ListEntity listEntities) {
        if (listEntities != null && listEntities.external_id != null && listEntities.external_id.length() > 0
                && !listEntities.external_id.contains("recently") && !listEntities.external_id.equalsIgnoreCase("regionalLanguageUrl")) {
            return listEntities.external_id;
        } else if (listEntities != null && listEntities.external_id != null
                && listEntities.external_id.equalsIgnoreCase("regionalLanguageUrl")) {
            Regional.UserLanguage language = LanguageUtil.getUserLanguage(UserPreferences.getInstance().getSelectedRegionalLanguage());
            if (language != null) {
                return language.getUrl();
            }
        }
        return "null";
    }


    private void handleApiSuccess(final int id, final int pageSize, final int pageNumber, final ListEntity listEntity) {
        // Hands the save to the executor instead of running it inside the REST callback.
        executor.execute(() -> saveListPage(listEntity, id, pageSize, pageNumber));
    }


    private void refreshList(final int id, final int pageSize, final int pageNumber) {
        executor.execute(() -> fetchListPage(pageSize, pageNumber, id));
    }

    /**
     * Only the join DAO is touched; the list and media rows stay as stored.
     */
    public void clearAll(final int id) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listMediaJoinDao.deleteAll(id);
            }
        });
    }

    /**
     * Page 1 is scheduled on every call, but fetchListPage skips it when that page is already
     * stored.
     */
    public LiveData<PagedList<ListMediaEntity>> loadList(final int id) {
        DataSource.Factory<Integer, ListMediaEntity> factory = listMediaJoinDao.getMediaTitlesForList(id);
        LiveData<PagedList<ListMediaEntity>> items = new LivePagedListBuilder<>(factory, pageSize)
                .setBoundaryCallback(new MediaEntityBoundaryCallback(id))
                .build();
        refreshList(id, pageSize, 1);
        return items;
    }


    /**
     * Affects PagedLists built afterwards and the page arithmetic of existing boundary callbacks,
     * which read this field.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Turns the stored position of the last loaded item into the next page to fetch.
     */
    public class MediaEntityBoundaryCallback extends PagedList.BoundaryCallback<ListMediaEntity> {
        final int id;

        public MediaEntityBoundaryCallback(int id) {
            this.id = id;
        }


        @Override
        public void onItemAtEndLoaded(@NonNull final ListMediaEntity itemAtEnd) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // index is the 1-based position written by saveListPage. With pageSize 20, the
                    // 20th item gives index 20 and page 20 / 20 + 1 = 2.
                    int index = listMediaJoinDao.getMediaPosition(id, itemAtEnd.uid);
                    ListEntity userEntity = listDao.loadListSync(id);
                    int total = userEntity.totalElements;
                    // A totalElements of 0 does not block the request; the totalPages check below
                    // must still pass.
                    if (index < total || total == 0) {
                        int page = index / pageSize + 1;
                        if (page <= userEntity.totalPages && userEntity.totalPages > 0) {
                            SectionListRepository sectionListRepository = getOuterRepository();
                            // Reads the repository's current pageSize, so the fetched page size
                            // matches the one used to compute the page.
                            sectionListRepository.refreshList(id, sectionListRepository.pageSize, page);
                        }
                    }
                }
            });

        }

        @Override
        public void onZeroItemsLoaded() {

        }

        final SectionListRepository getOuterRepository() {
            return SectionListRepository.this;
        }


    }
}

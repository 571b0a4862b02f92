/*
 * Serves one catalog list's media as a paged LiveData backed by Room and keeps it filled from the
 * network. loadList builds the pager over the join query and asks for page 1. refreshList checks
 * whether the first position of a page is already stored within the ttl window; if not, it
 * resolves the list URL and calls the REST service. handleApiSuccess then writes the media, the
 * list totals and the join rows. The boundary callback requests the next page when the pager
 * reaches the last stored item. All database work runs on the shared executor.
 */
package com.syrabex.play.catalog.repository;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.annotation.NonNull;

import com.syrabex.play.catalog.common.ListMediaEntity;
import com.syrabex.play.catalog.db.dao.ListDao;
import com.syrabex.play.catalog.db.dao.ListMediaJoinDao;
import com.syrabex.play.catalog.db.dao.MediaDao;
import com.syrabex.play.catalog.db.entity.ListEntity;
import com.syrabex.play.catalog.db.entity.ListMediaJoin;
import com.syrabex.play.catalog.db.entity.MediaEntity;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.helper.time.TimeHelper;
import com.syrabex.play.persist.AppDatabase;
import com.syrabex.play.rest.model.content.Regional;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.rest.services.ServiceCallback;
import com.syrabex.play.utils.LanguageUtil;
import com.syrabex.play.utils.Logger;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

public class SectionListRepository {


    private static String TAG = "SectionListRepository";
    private static SectionListRepository sInstance;
    private final ListMediaJoinDao listMediaJoinDao;
    private final ListDao listDao;
    private final MediaDao mediaDao;
    private final Executor executor;
    private final int pageSize;
    private Gson gson;
    private final int ttl;


    private HashMap<Integer, Integer> pageNumber;


    private SectionListRepository(ListMediaJoinDao listMediaJoinDao,
                                  ListDao listDao, MediaDao mediaDao, int pageSize, Executor executor, int ttl) {
        this.listMediaJoinDao = listMediaJoinDao;
        this.listDao = listDao;
        this.mediaDao = mediaDao;
        this.pageSize = pageSize;
        this.executor = executor;
        this.ttl = ttl;
        this.gson = new Gson();

        pageNumber = new HashMap<>();
    }

    /**
     * Double-checked singleton; arguments passed after the first call are ignored, so the first
     * caller fixes pageSize, ttl and executor.
     */
    public static SectionListRepository getInstance(AppDatabase database, Executor executor, int pageSize, int ttl) {

        if (sInstance == null) {
            synchronized (SectionListRepository.class) {
                if (sInstance == null) {
                    sInstance = new SectionListRepository(database.listMediaJoinDao(),
                            database.listDao(), database.mediaDao(), pageSize, executor, ttl);
                }
            }
        }
        return sInstance;
    }


    /**
     * Returns at once with a pager over the stored rows; the page 1 refresh runs in the
     * background.
     */
    public LiveData<PagedList<ListMediaEntity>> loadList(int list_id) {
        Logger.info("SRepository", "loadList list_id : " + list_id);
        DataSource.Factory<Integer, ListMediaEntity> factory;
        factory = listMediaJoinDao.getMediaTitlesForList(list_id);
        // Get the paged list
        LiveData<PagedList<ListMediaEntity>> data = new LivePagedListBuilder<>(factory, pageSize)
                .setBoundaryCallback(new MediaEntityBoundaryCallback(list_id))
                .build();

        refreshList(list_id, pageSize, 1);
        return data;
    }

    /**
     * Runs the join DAO's deleteAll for this list on the executor, off the caller's thread.
     */
    public void clearAll(int id) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listMediaJoinDao.deleteAll(id);
            }
        });
    }

    private void refreshList(final int id, int pageSize, int pageNumber) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Checks only the first position of the page: page 3 with pageSize 20 checks
                // offset 41. Any non-null result counts as cached, and then nothing is fetched.
                boolean hasList = listMediaJoinDao.hasListOffset(id, (pageNumber - 1) * pageSize + 1, ttl, TimeHelper.getCurrentTime()) != null;
                if (!hasList) {
                    Logger.debug(TAG, "hasListOffset : false for id " + id + " pagenumber : " + pageNumber);
                    // The stored list row supplies the URL through getListHref.
                    final ListEntity listEntity = listDao.loadListSync(id);
                    Logger.debug(TAG, "list data: " + gson.toJson(listEntity));
                    String url = getListHref(listEntity);
                    Logger.info("SectionListRepository", "refreshList " + url);
                    // getListHref signals a missing URL with the literal string null, so such
                    // lists are never fetched here.
                    if (!url.equalsIgnoreCase("null")) {
                        RestServiceFactory.getInstance().getStaticFilter(url, pageSize, pageNumber, new ServiceCallback<ListEntity>() {

                            @Override
                            public void onFailure(Throwable exception) {
                                Logger.error(TAG, exception);
                                handleApiFailure();
                            }

                            @Override
                            public void onSuccess(ListEntity listEntity1) {
                                Logger.info("SRepository", "SectionListRepository handleApiSuccess list_id : " + id + " pageNumber : " + pageNumber);
                                handleApiSuccess(id, pageSize, pageNumber, listEntity1);
                            }
                        });
                    }
                } else {
                    Logger.debug(TAG, "hasListOffset : true for id " + id + " pagenumber : " + pageNumber);
                }
            }
        });

    }

    /**
     * Writes run on the executor under the repository's monitor, so two page responses never
     * interleave their inserts.
     */
    private void handleApiSuccess(int id, int pageSize, int pageNumber, ListEntity list) {

        executor.execute(new Runnable() {
            @Override
            public void run() {
                Logger.debug(TAG, "handleApiSuccess");
                synchronized (SectionListRepository.this) {
                    final long timestamp = TimeHelper.getCurrentTime();
                    Logger.debug(TAG, "Timestamp : " + timestamp);

                    List<MediaEntity> content = list.content;
                    // An empty page writes nothing, not even the list totals.
                    if (content.size() > 0) {
                        List<ListMediaJoin> listMediaJoins = new ArrayList<>();
                        for (int risk = 0; risk < content.size(); risk++) {
                            String uid = content.get(risk).uid;
                            content.get(risk).cacheImageUrls();
                            content.get(risk).setUpdatedAt(timestamp);
                            // Positions continue across pages: item index 0 of page 2 with
                            // pageSize 20 gets 21.
                            listMediaJoins.add(new ListMediaJoin(id, uid, pageSize * (pageNumber - 1) + (risk + 1), timestamp));
                        }
                        Logger.warn(TAG, "listMediaJoins : " + gson.toJson(listMediaJoins));
                        listDao.updateList(id, list.totalElements, list.size, list.totalPages);
                        // Media rows go in before the join rows because each join's media_uid must
                        // match an existing media.uid.
                        mediaDao.insertAll(content);

                        // Page 1 replaces all the joins of the list, dropping items the server no
                        // longer returns; later pages only add.
                        if (pageNumber == 1) {
                            Logger.warn(TAG, "SectionListRepository--replaceAll : id-" + id + ", listMediaJoins-" + gson.toJson(listMediaJoins));
                            listMediaJoinDao.replaceAll(id, listMediaJoins);
                        } else {
                            Logger.warn(TAG, "SectionListRepository--insertAll : listMediaJoins-" + gson.toJson(listMediaJoins));
                            listMediaJoinDao.insertAll(listMediaJoins);
                        }
                    }
                }
            }
        });
    }

    private void handleApiFailure() {
        Logger.warn(TAG, "handleApiFailure");

    }


    /**
     * Fetches the next page when the pager reaches the last stored item of list id.
     */
    public class MediaEntityBoundaryCallback extends PagedList.BoundaryCallback<ListMediaEntity> {

        final int id;

        public MediaEntityBoundaryCallback(int id) {
            this.id = id;
        }

        @Override
        public void onZeroItemsLoaded() {
        }

        @Override
        public void onItemAtEndLoaded(@NonNull final ListMediaEntity itemAtEnd) {
            // Make this asynchronous
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    int pos = listMediaJoinDao.getMediaPosition(id, itemAtEnd.uid);
                    final ListEntity list = listDao.loadListSync(id);
                    // pos is the stored position of the last item. A totalElements of 0 is treated
                    // as unknown, but a page is requested only when totalPages is positive and not
                    // exceeded. With pageSize 20, pos 20 asks for page 2. Pos 25 also maps to page
                    // 2, whose first position 21 is already stored, so refreshList fetches
                    // nothing.
                    if (pos < list.totalElements || list.totalElements == 0) {
                        int pid = pos / pageSize + 1;
                        if (pid <= list.totalPages && list.totalPages > 0) {
                            refreshList(id, pageSize, (pos / pageSize) + 1);
                        }
                    }
                }
            });
        }
    }

    /**
     * Uses external_id as the URL unless it is empty, contains recently, or is the
     * regionalLanguageUrl marker. The marker resolves to the URL of the user's selected regional
     * language, and every other case returns the string null.
     */
    private String getListHref(ListEntity listEntity) {

        if (listEntity != null && listEntity.external_id != null && listEntity.external_id.length() > 0 && ((!listEntity.external_id.contains("recently") && !listEntity.external_id.equalsIgnoreCase("regionalLanguageUrl")))) {
            return listEntity.external_id;
        } else if (listEntity != null && listEntity.external_id != null && listEntity.external_id.equalsIgnoreCase("regionalLanguageUrl")) {
            Regional.UserLanguage list = LanguageUtil.getUserLanguage(UserPreferences.getInstance().getSelectedRegionalLanguage());
            if (list != null) {
                return list.getUrl();
            } else {
                return "null";
            }
        }
        return "null";
    }
}

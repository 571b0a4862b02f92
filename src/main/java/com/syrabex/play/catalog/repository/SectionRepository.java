/*
 * Serves a section's lists as a paged LiveData from Room and refreshes them from the sections
 * endpoint. loadSection and loadSectionForAnonymous differ only in the DAO query that feeds the
 * pager, and both trigger a page 1 refresh. refreshList always calls the network, using a URL
 * built from the section id alone. handleApiSuccess stores the section, its lists and the ordered
 * join rows, and injects a regional language list into the home section. The boundary callback
 * asks for further pages by position.
 */
package com.syrabex.play.catalog.repository;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.annotation.NonNull;
import android.util.Log;

import com.syrabex.play.catalog.db.dao.ListDao;
import com.syrabex.play.catalog.db.dao.SectionDao;
import com.syrabex.play.catalog.db.dao.SectionListJoinDao;
import com.syrabex.play.catalog.db.entity.ListEntity;
import com.syrabex.play.catalog.db.entity.SectionEntity;
import com.syrabex.play.catalog.db.entity.SectionListJoin;
import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.helper.time.TimeHelper;
import com.syrabex.play.persist.AppDatabase;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.rest.services.ServiceCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

public class SectionRepository {


    private static String TAG = "SectionRepository";
    private static SectionRepository sInstance;
    private final SectionListJoinDao sectionListJoinDao;
    private final SectionDao sectionDao;
    private final ListDao listDao;
    private final Executor executor;
    private final int pageSize;
    private Gson gson;
    private final int ttl;


    private SectionRepository(final SectionListJoinDao sectionListJoinDao, final SectionDao sectionDao, final ListDao listDao, Executor executor, int pageSize, int ttl) {

        this.sectionListJoinDao = sectionListJoinDao;
        this.sectionDao = sectionDao;
        this.listDao = listDao;
        this.executor = executor;
        this.pageSize = pageSize;
        this.ttl = ttl;
        this.gson = new Gson();

    }

    /**
     * Double-checked singleton; only the first call's executor, pageSize and ttl are used.
     */
    public static SectionRepository getInstance(AppDatabase database, Executor executor, int pageSize, int ttl) {

        if (sInstance == null) {
            synchronized (SectionRepository.class) {
                if (sInstance == null) {
                    sInstance = new SectionRepository(database.sectionListJoinDao(),
                            database.sectionDao(), database.listDao(), executor, pageSize, ttl);
                }
            }
        }
        return sInstance;
    }


    /**
     * type is passed through to getListForSection; a page 1 refresh starts at once in the
     * background.
     */
    public LiveData<PagedList<ListEntity>> loadSection(final int section_id, String type) {

        Log.d(TAG, "loadSection for " + section_id);

        Log.i("SRepository", "loadSection section_id : " + section_id);
        DataSource.Factory<Integer, ListEntity> factory;
        factory = sectionListJoinDao.getListForSection(section_id, type);
        LiveData<PagedList<ListEntity>> data = new LivePagedListBuilder<>(factory, pageSize)
                .setBoundaryCallback(new ListEntityBoundaryCallback(section_id))
                .build();

        refreshList(section_id, pageSize, 1);

        return data;
    }

    /**
     * Same as loadSection, but fed by getListForSectionAnonymous and taking no type argument.
     */
    public LiveData<PagedList<ListEntity>> loadSectionForAnonymous(final int section_id) {

        Log.e(TAG, "loadSection for " + section_id);

        Log.i("SRepository", "loadSectionForAnonymous section_id : " + section_id);
        DataSource.Factory<Integer, ListEntity> factory;
        factory = sectionListJoinDao.getListForSectionAnonymous(section_id);
        LiveData<PagedList<ListEntity>> data = new LivePagedListBuilder<>(factory, pageSize)
                .setBoundaryCallback(new ListEntityBoundaryCallback(section_id))
                .build();

        refreshList(section_id, pageSize, 1);

        return data;
    }

    /**
     * There is no freshness check, so every call issues a request; pageNumber only feeds the join
     * positions.
     */
    private void refreshList(final int section_id, final int pageSize, final int pageNumber) {
        executor.execute(() -> {
            Log.d(TAG, "hasList : false for " + section_id);
            String url = getSectionHref(section_id);
            RestServiceFactory.getInstance().getSectionEntity(url, new ServiceCallback<SectionEntity>() {



                @Override
                public void onFailure(Throwable exception) {
                    handleApiFailure();
                }

                @Override
                public void onSuccess(SectionEntity entity) {
                    Log.i("SRepository", "handleApiSuccess section_id : " + section_id + " pageNumber : " + pageNumber);
                    handleApiSuccess(section_id, pageSize, pageNumber, entity);
                }
            });
        });
    }

    /**
     * getSectionList returns the response's own list, so the inserted regional entry and the order
     * changes are part of what gets stored.
     */
    final void handleApiSuccess(int section_id, int pageSize, int page_number, SectionEntity resp) {
        Gson gson = new Gson();
        final SectionEntity section = resp;
        executor.execute(() -> {
            final long timeStamp = TimeHelper.getCurrentTime();

            List<ListEntity> listEntities = section.getSectionList();
            if (listEntities != null) {
                if (isHomeSection(section)) {
                    // Inserts the synthetic list at index 1, which needs at least one list already
                    // present. Lists A, B, C become A, regional, B, C, and B and C have their
                    // order raised by one to make room for the synthetic order 1.
                    listEntities.add(1, regionalLanguageSection());

                    for (int i = 2; i < listEntities.size(); i++) {
                        listEntities.get(i).order += 1;
                    }
                }
                List<SectionListJoin> sectionListJoins = new ArrayList<>();
                for (int rink = 0; rink < listEntities.size(); rink++) {
                    int id = listEntities.get(rink).id;
                    listEntities.get(rink).setUpdatedAt(timeStamp);
                    // Positions continue across pages as in SectionListRepository: index 0 of page
                    // 1 is 1.
                    sectionListJoins.add(new SectionListJoin(section_id, id, rink + (page_number - 1) * pageSize + 1, timeStamp));
                    // The id of the recently-watched list is kept in preferences. Every list's
                    // external_id must be non-null here.
                    if (listEntities.get(rink).external_id.contains("recently-watched")) {
                        AppPreferences.getInstance().setRecentlyWatchedListId(listEntities.get(rink).id);
                    }
                }
                section.setUpdatedAt(timeStamp);
                // Section and list rows go in before the joins, which reference section.id and
                // list.id through foreign keys.
                sectionDao.insert(section);
                listDao.insertAll(listEntities);

                // Page 1 replaces every join of the section so that dropped lists disappear; later
                // pages append.
                if (page_number == 1) {
                    sectionListJoinDao.replaceAll(section_id, sectionListJoins);
                } else {
                    sectionListJoinDao.insertAll(sectionListJoins);
                }
            }
        });
    }


    final void handleApiFailure() {
    }

    /**
     * Section 12 gives the path sections/12.
     */
    private String getSectionHref(int id) {
        String str = "sections/";
        return str + id;
    }

    /**
     * True only when titles has a default entry equal to home, ignoring case.
     */
    private boolean isHomeSection(SectionEntity sectionEntity) {
        boolean isDefault = false;
        if (sectionEntity.titles != null && sectionEntity.titles.containsKey("default")) {
            isDefault = sectionEntity.titles.get("default").equalsIgnoreCase("home");
        }
        return isDefault;
    }

    /**
     * Builds the placeholder list with id 0 and the regionalLanguageUrl marker, which
     * SectionListRepository.getListHref swaps for the selected language's URL. Because id is the
     * primary key, every home refresh produces the same row key 0.
     */
    private ListEntity regionalLanguageSection() {
        ListEntity entity = new ListEntity();
        entity.id = 0;
        entity.view_type = "scroll";
        entity.external_id = "regionalLanguageUrl";
        entity.titles = new HashMap<>();
        entity.titles.put("default", "RegionalLanguageTitle");
        entity.order = 1;
        entity.visible = "false";
        return entity;
    }


    /**
     * Requests another section page when the pager reaches the last stored list; id is the section
     * id.
     */
    public class ListEntityBoundaryCallback extends PagedList.BoundaryCallback<ListEntity> {

        final int id;

        public ListEntityBoundaryCallback(int id) {
            this.id = id;
        }

        @Override
        public void onZeroItemsLoaded() {
        }

        @Override
        public void onItemAtEndLoaded(@NonNull final ListEntity itemAtEnd) {
            // Make this asynchronous
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    Log.i("SRepository", "onItemAtEndLoaded section_id : " + id + " itemAtEnd.id : " + itemAtEnd.id);
                    // The stored 1-based position of the last list shown.
                    int pos = sectionListJoinDao.getListPosition(id, itemAtEnd.id);
                    final SectionEntity section = sectionDao.loadSectionSync(id);
                    // The section row must exist. Fetching stops once the last position reaches
                    // list_count. Position 10 with pageSize 10 requests page 2; a position inside a
                    // page (a list after it is hidden) is on a page already loaded.
                    if (pos < section.list_count && pos % pageSize == 0) {
                        int pid = pos / pageSize + 1;
                        Log.i("SRepository", "onItemAtEndLoaded calling for pageNumber : " + pid);
                        refreshList(id, pageSize, pid);
                    }
                }
            });
        }
    }
}

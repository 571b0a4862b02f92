/*
 * Keeps a local database copy of a section's lists, pages it to the UI and reloads the section
 * from the REST service. loadSection and loadSectionForAnonymous build a LiveData PagedList over
 * the section-list join table, differing only in the DAO query, and schedule page 1.
 * ListEntityBoundaryCallback schedules further pages when the last stored list is reached. Each
 * scheduled page runs fetchSection on the executor, which always requests the same "sections/{id}"
 * resource. saveSection stores the section, its lists and their join rows, and adds a
 * regional-language list to the home section.
 */
package com.zendenor.play.catalog.repository;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.zendenor.play.catalog.db.dao.ListDao;
import com.zendenor.play.catalog.db.dao.SectionDao;
import com.zendenor.play.catalog.db.dao.SectionListJoinDao;
import com.zendenor.play.catalog.db.entity.ListEntity;
import com.zendenor.play.catalog.db.entity.SectionEntity;
import com.zendenor.play.catalog.db.entity.SectionListJoin;
import com.zendenor.play.datamanager.AppPreferences;
import com.zendenor.play.persist.AppDatabase;
import com.zendenor.play.rest.services.RestServiceFactory;
import com.zendenor.play.rest.services.ResponseCallback;
import com.zendenor.play.utils.TimeUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

public class SectionRepository {

    /**
     * Created by getInstance; once it exists, the arguments of later calls are ignored.
     */
    private static SectionRepository sInstance;
    final private Executor executor;
    /**
     * Fixed at construction; used for new PagedLists and for converting a stored position to a
     * page number.
     */
    final private int pageSize;
    final private int ttl;
    private final SectionListJoinDao sectionListJoinDao;
    private final SectionDao sectionDao;
    private final ListDao listDao;
    private static String TAG = SectionRepository.class.getSimpleName();
    private Gson gson;

    /**
     * Called by the paging library when the last loaded list is reached. It turns that list's
     * stored position into a page number and schedules a fetch.
     */
    public class ListEntityBoundaryCallback extends PagedList.BoundaryCallback<ListEntity> {
        final int id;

        public ListEntityBoundaryCallback(int id) {
            this.id = id;
        }

        @Override
        public void onItemAtEndLoaded(@NonNull final ListEntity itemAtEnd) {

            executor.execute(new Runnable() {
                @Override
                public void run() {
                    String startMsg = "onItemAtEndLoaded section_id : " + id + " itemAtEnd.id : " + itemAtEnd.id;
                    // index is 1-based (see saveSection). With pageSize 10 and index 10, the next
                    // page is 10 / 10 + 1 = 2.
                    int index = sectionListJoinDao.getListPosition(id, itemAtEnd.id);
                    SectionEntity sectionEntity = sectionDao.loadSectionSync(id);
                    int total = sectionEntity.list_count;

                    // No fetch is made once the last stored position reaches the section's
                    // list_count.
                    if (index < total) {
                        int page = index / pageSize + 1;
                        String msg = "onItemAtEndLoaded calling for pageNumber : " + page;
                        SectionRepository sectionRepository = getOuterRepository();
                        sectionRepository.refreshList(id, sectionRepository.pageSize, page);
                    }
                }
            });

        }

        @Override
        public void onZeroItemsLoaded() {

        }

        final SectionRepository getOuterRepository() {
            return SectionRepository.this;
        }
    }


    private SectionRepository(SectionListJoinDao sectionListJoinDao,
                              SectionDao sectionDao,
                              ListDao listDao,
                              Executor executor, int pageSize, int ttl) {
        this.sectionListJoinDao = sectionListJoinDao;
        this.sectionDao = sectionDao;
        this.listDao = listDao;
        this.executor = executor;
        this.pageSize = pageSize;
        this.ttl = ttl;
        gson = new Gson();
    }

    /**
     * Stores one response. For the home section an extra list goes in at index 1 and every later
     * list's order rises by one, so orders 1, 2, 3 become 1, extra 1, 3, 4. Each list then gets
     * join position i + 1 + (pageNumber - 1) * pageSize, counting the extra list. A null section
     * or a null list of lists writes nothing.
     */
    private void saveSection(SectionEntity sectionEntity, final int idList, final int pageSize, final int pageNumber) {
        final long updatedAt = TimeUtils.getCurrentTime();
        if (sectionEntity == null) {
            return;
        }
        List<ListEntity> listEntities = sectionEntity.getSectionList();
        if (listEntities != null) {
            if (isHomeSection(sectionEntity)) {
                listEntities.add(1, regionalLanguageSection());
                for (int i = 2; i < listEntities.size(); i++) {
                    listEntities.get(i).order = listEntities.get(i).order + 1;
                }
            }

            List<SectionListJoin> join = new ArrayList<>();

            /*save section_list join*/
            for (int i = 0; i < listEntities.size(); i++) {
                int listItemId = listEntities.get(i).id;
                listEntities.get(i).setUpdatedAt(updatedAt);
                SectionListJoin sectionListJoin = new SectionListJoin(idList, listItemId, i + 1 + (pageNumber - 1) * pageSize, updatedAt);
                join.add(sectionListJoin);
                // The id of any list whose external_id contains "recently-watched" is saved in
                // AppPreferences. SectionListRepository.getListHref never fetches such lists,
                // because their ids contain "recently".
                if (listEntities.get(i).external_id.contains("recently-watched")) {
                    AppPreferences.getInstance().setRecentlyWatchedListId(listEntities.get(i).id);
                }
            }

            /*save offline list in db*/
            sectionEntity.setUpdatedAt(updatedAt);
            sectionDao.insert(sectionEntity);

            listDao.insertAll(listEntities);

            // Page 1 replaces all join rows for the section; other pages append.
            if (pageNumber == 1) {
                sectionListJoinDao.replaceAll(idList, join);
            } else {
                sectionListJoinDao.insertAll(join);
            }
        }
    }


    /**
     * Requests the whole section with no local cache check. pageSize and pageNumber are not sent;
     * they only reach saveSection, where they set the positions and choose replace or append.
     */
    private void fetchSection(final int pageSize, final int pageNumber, final int id) {
        String msg = "hasList : " + false + " for " + id;
        RestServiceFactory.getInstance().getSectionEntity2(getSectionHref(id), new ResponseCallback<SectionEntity>() {
            @Override
            public void onFailure(Throwable error) {
                // handleApiFailure does nothing, so a failed request leaves the stored section
                // unchanged.
                handleApiFailure();
            }

            @Override
            public void onSuccess(SectionEntity response) {
                String msg = "handleApiSuccess section_id : " + id + " pageNumber : " + pageNumber;
                handleApiSuccess(id, pageSize, pageNumber, response);
            }
        });
    }

    /**
     * Double-checked creation under the class lock, using the database's DAOs.
     */
    public static SectionRepository getInstance(AppDatabase db, Executor executor, int pageSize, int ttl) {
        if (sInstance == null) {
            synchronized (SectionRepository.class) {
                if (sInstance == null) {
                    sInstance = new SectionRepository(db.sectionListJoinDao(), db.sectionDao(), db.listDao(), executor, pageSize, ttl);
                }
            }
        }
        return sInstance;
    }

    private String getSectionHref(int id) {
        return "sections/" + id;
    }

    private void handleApiFailure() {

    }

    /**
     * Hands the save to the executor instead of running it inside the REST callback.
     */
    private void handleApiSuccess(final int id, final int pageSize, final int pageNumber, final SectionEntity listEntity) {
        Gson gson = new Gson();
        executor.execute(() -> saveSection(listEntity, id, pageSize, pageNumber));
    }

    /**
     * True only when titles has a "default" entry equal to "home", ignoring case; a null titles
     * map gives false.
     */
    private boolean isHomeSection(SectionEntity sectionEntity) {
        //"default": "Home"
        if (sectionEntity.titles != null && sectionEntity.titles.containsKey("default")) {
            return sectionEntity.titles.get("default").equalsIgnoreCase("home");
        }
        return false;
    }

    /**
     * Only schedules the network fetch; the PagedList picks up the result from the database.
     */
    private void refreshList(final int id, final int pageSize, final int pageNumber) {
        executor.execute(() -> fetchSection(pageSize, pageNumber, id));
    }

    /**
     * Builds the extra list for the home section. Its external_id, "regionalLanguageUrl", is what
     * SectionListRepository.getListHref maps to the user's selected regional-language URL.
     */
    private ListEntity regionalLanguageSection() {
        ListEntity listEntity = new ListEntity();
        listEntity.id = 0;
        listEntity.view_type = "scroll";
        listEntity.external_id = "regionalLanguageUrl";
        listEntity.titles = new HashMap<>();
        listEntity.titles.put("default", "RegionalLanguageTitle");
        listEntity.order = 1;
        listEntity.visible = "false";
        return listEntity;
    }

    /**
     * sectionType goes to the DAO query that selects the lists. Page 1 is fetched on every call,
     * because fetchSection does not check the cache.
     */
    public LiveData<PagedList<ListEntity>> loadSection(final int id, String sectionType) {
        String loadMsg = "loadSection for " + id;
        String sectionMsg = "loadSection section_id : " + id;
        DataSource.Factory<Integer, ListEntity> sectionListFactory = sectionListJoinDao.getListForSection(id, sectionType);
        LiveData<PagedList<ListEntity>> mapLiveData = new LivePagedListBuilder<>(sectionListFactory, pageSize)
                .setBoundaryCallback(new ListEntityBoundaryCallback(id))
                .build();
        refreshList(id, pageSize, 1);
        return mapLiveData;
    }

    /**
     * Same flow as loadSection, but reads through getListForSectionAnonymous and takes no section
     * type.
     */
    public LiveData<PagedList<ListEntity>> loadSectionForAnonymous(final int id) {
        String loadMsg = "loadSection for " + id;
        String sectionMsg = "loadSectionForAnonymous section_id : " + id;
        DataSource.Factory<Integer, ListEntity> sectionListFactory = sectionListJoinDao.getListForSectionAnonymous(id);
        LiveData<PagedList<ListEntity>> mapLiveData = new LivePagedListBuilder<>(sectionListFactory, pageSize)
                .setBoundaryCallback(new ListEntityBoundaryCallback(id))
                .build();
        refreshList(id, pageSize, 1);
        return mapLiveData;
    }
}

/*
 * Holds the paged list data for a section's rows and hands the requests on to a shared
 * SectionListRepository. Callers get a paged list for a list id and can clear what the repository
 * holds for an id.
 */
package com.syrabex.play.catalog.viewmodels;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;
import androidx.annotation.NonNull;

import com.syrabex.play.BaseApplication;
import com.syrabex.play.catalog.common.ListMediaEntity;
import com.syrabex.play.catalog.repository.SectionListRepository;

public class SectionListViewModel extends AndroidViewModel {

    final int pageSize;
    private final SectionListRepository repository;
    private LiveData<PagedList<ListMediaEntity>> list;
    private int id;
    private final int ttl;

    public SectionListViewModel(@NonNull BaseApplication application,
                                SectionListRepository repository, int pageSize, int id, int ttl) {
        super(application);

        this.repository = repository;
        this.pageSize = pageSize;
        this.id = id;
        this.ttl = ttl;
    }

    /**
     * Each call asks the repository again and overwrites `list`. Observers of a LiveData returned
     * earlier stay attached to that earlier object.
     */
    public LiveData<PagedList<ListMediaEntity>> getList(int id) {
        list = repository.loadList(id);
        return list;
    }

    public void clearAll(int id) {
        repository.clearAll(id);
    }
}

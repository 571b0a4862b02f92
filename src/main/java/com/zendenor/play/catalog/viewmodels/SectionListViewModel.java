/*
 * Exposes a section's paged list of media entries to the UI by delegating to
 * SectionListRepository; both clearing and loading are keyed by the list id passed to each call,
 * not by the id given to the constructor.
 */
package com.zendenor.play.catalog.viewmodels;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import com.zendenor.play.BaseApplication;
import com.zendenor.play.catalog.common.ListMediaEntity;
import com.zendenor.play.catalog.repository.SectionListRepository;

public class SectionListViewModel extends AndroidViewModel {
    private final SectionListRepository repository;

    private int id;

    final int pageSize;
    private final int ttl;
    private LiveData<PagedList<ListMediaEntity>> list;

    public SectionListViewModel(BaseApplication applicaton, SectionListRepository repository, int pageSize, int id, int ttl) {
        super(applicaton);
        this.repository = repository;
        this.pageSize = pageSize;
        this.id = id;
        this.ttl = ttl;
    }

    public void clearAll(int list_id) {
        repository.clearAll(list_id);
    }

    /**
     * Each call asks the repository for the list again and stores the result in list, replacing
     * any earlier one; callers observe the returned LiveData.
     */
    public LiveData<PagedList<ListMediaEntity>> getList(int list_id){

        this.list = repository.loadList(list_id);
        return list;
    }


}

/*
 * Builds SectionListViewModel instances. All of them share one repository, which is obtained when
 * the factory is constructed from the application's database and its database executor.
 */
package com.syrabex.play.catalog.viewmodels;

import androidx.lifecycle.ViewModelProvider;
import androidx.annotation.NonNull;

import com.syrabex.play.BaseApplication;
import com.syrabex.play.catalog.repository.SectionListRepository;

public class SectionListViewModelFactory implements ViewModelProvider.Factory {

    @NonNull
    private BaseApplication application;
    private SectionListRepository repository;
    private int pageSize;
    private int id;
    private int ttl;

    public SectionListViewModelFactory(@NonNull BaseApplication application, int pageSize, int id, int ttl) {
        this.application = application;
        this.pageSize = pageSize;
        this.id = id;
        this.ttl = ttl;
        // The repository comes from getInstance with this factory's pageSize and ttl. Those values
        // are applied only if getInstance builds a new repository, not when it returns one built
        // earlier.
        this.repository = SectionListRepository.getInstance(application.getDatabase(),
                application.getDbHelper().getExecutor(), pageSize, ttl);
    }

    @Override
    @NonNull
    public SectionListViewModel create(@NonNull Class modelClass) {
        // modelClass is not checked, so any request gets a SectionListViewModel built from the
        // stored values.
        return new SectionListViewModel(application, repository, pageSize, id, ttl);
    }
}

/*
 * Builds SectionListViewModel instances that all share one repository, which the constructor
 * obtains once from the application's database and executor, so the page size, id and ttl captured
 * here reach every model it creates.
 */
package com.zendenor.play.catalog.viewmodels;

import androidx.lifecycle.ViewModelProvider;

import com.zendenor.play.BaseApplication;
import com.zendenor.play.catalog.repository.SectionListRepository;

public class SectionListViewModelFactory implements ViewModelProvider.Factory {
    private BaseApplication application;
    private SectionListRepository repository;
    private int pageSize, id, ttl;

    public SectionListViewModelFactory(BaseApplication application, int pageSize, int id, int ttl) {
        this.application = application;
        this.pageSize = pageSize;
        this.id = id;
        this.ttl = ttl;

        repository = SectionListRepository.getInstance(application.getAppDatabase(),
                application.getDbHelper().getExecutor(), pageSize, ttl);
        // Set after getInstance returns, so the repository holds this factory's page size before
        // any model is created.
        repository.setPageSize(pageSize);
    }

    @SuppressWarnings("unchecked")
    @Override
    public SectionListViewModel create(Class cls) {

        SectionListViewModel viewModel = new SectionListViewModel(application,
                repository,
                pageSize,
                id,
                ttl
        );
        return viewModel;
    }
}

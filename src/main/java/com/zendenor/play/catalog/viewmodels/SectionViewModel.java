/*
 * Supplies a section's paged ListEntity rows from SectionRepository in two forms: one keyed by
 * section and profile for signed-in users, one by section alone for anonymous users. The nested
 * Factory obtains the repository once from the application's database and executor, using the page
 * size and ttl it is given. It hands that same repository to each SectionViewModel it creates, so
 * ViewModelProvider can build the model with constructor arguments.
 */
package com.zendenor.play.catalog.viewmodels;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;

import com.zendenor.play.BaseApplication;
import com.zendenor.play.catalog.db.entity.ListEntity;
import com.zendenor.play.catalog.repository.SectionRepository;

public class SectionViewModel extends AndroidViewModel {
    private final SectionRepository repository;

    private int id;
    private int ttl;


    public SectionViewModel(BaseApplication application, SectionRepository repository, int id, int ttl) {
        super(application);
        this.repository = repository;
        this.id = id;
        this.ttl = ttl;
    }

    /**
     * Delegates to the repository on every call, passing the profile id string through unchanged.
     */
    public LiveData<PagedList<ListEntity>> getSection(int section_id, String profile_id) {
        return repository.loadSection(section_id, profile_id);
    }

    public LiveData<PagedList<ListEntity>> getSectionForAnonymous(int section_id) {
        return repository.loadSectionForAnonymous(section_id);
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        private final int id, pageSize, ttl;
        private final SectionRepository repository;
        private final BaseApplication application;


        /**
         * pageSize is used only to build the repository; id and ttl are also passed on to each
         * model.
         */
        public Factory(@NonNull BaseApplication application, int id, int pageSize, int ttl) {
            this.application = application;
            this.id = id;
            this.pageSize = pageSize;
            this.ttl = ttl;
            repository = SectionRepository.getInstance(application.getAppDatabase(),
                    application.getDbHelper().getExecutor(), pageSize, ttl);
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            SectionViewModel viewModel = new SectionViewModel(application,
                    repository,
                    id,
                    ttl
            );
            // The unchecked cast holds only when modelClass is SectionViewModel or a supertype of
            // it, since a SectionViewModel is returned for any requested class.
            return (T) viewModel;
        }
    }
}

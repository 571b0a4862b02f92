/*
 * Exposes a section's lists as paged LiveData, with one variant for logged-in users and one for
 * anonymous users. Both delegate to a SectionRepository. The nested Factory builds the view model
 * with a repository it obtains once, when the factory is constructed, from the application's
 * database, executor, page size and ttl.
 */
package com.syrabex.play.catalog.viewmodels;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.annotation.NonNull;

import com.syrabex.play.BaseApplication;
import com.syrabex.play.catalog.db.entity.ListEntity;
import com.syrabex.play.catalog.repository.SectionRepository;

public class SectionViewModel extends AndroidViewModel {

    private final SectionRepository repository;
    private int id;
    private int ttl;

    public SectionViewModel(@NonNull BaseApplication application,
                            SectionRepository repository, int id, int ttl) {
        super(application);

        this.repository = repository;
        this.id = id;
        this.ttl = ttl;
    }

    /**
     * The name string goes to the repository as is. SectionFragment passes either
     * "regionalLanguageUrl" or "none", depending on the user's selected regional language.
     */
    public LiveData<PagedList<ListEntity>> getSection(int id, String name) {
        LiveData<PagedList<ListEntity>> result = repository.loadSection(id, name);
        return result;
    }

    /**
     * Used when no user is logged in, so no language value is sent to the repository.
     */
    public LiveData<PagedList<ListEntity>> getSectionForAnonymous(int id) {
        LiveData<PagedList<ListEntity>> result = repository.loadSectionForAnonymous(id);
        return result;
    }

    /**
     * The constructor takes its parameters in the order id, pageSize, ttl. pageSize is used only
     * to obtain the repository and is not passed on to the view model.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        @NonNull
        private final BaseApplication application;
        private final SectionRepository repository;
        private final int id;
        private final int ttl;
        private final int pageSize;

        public Factory(@NonNull BaseApplication application, int id, int pageSize, int ttl) {
            this.application = application;
            this.id = id;
            this.pageSize = pageSize;
            this.ttl = ttl;
            this.repository = SectionRepository.getInstance(application.getDatabase(),
                    application.getDbHelper().getExecutor(), pageSize, ttl);
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Unchecked cast. Whatever modelClass is requested, the result is a SectionViewModel.
            return (T) new SectionViewModel(application, repository, id, ttl);
        }
    }
}

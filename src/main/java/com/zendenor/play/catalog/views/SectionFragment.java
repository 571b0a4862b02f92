/*
 * Shows one catalog section as a vertical RecyclerView of lists, loading paged rows through
 * SectionViewModel and feeding them to SectionAdapter, together with SectionListViewModel and
 * WatchingHistoryViewModel for the nested lists. onCreateView reads the section id, title and
 * watching-history flag from the arguments and builds the layout. onActivityCreated then creates
 * the three view models, the adapter and the subscriptions, so the adapter and models exist only
 * after both have run. Signed-in users get profile-aware rows and others get anonymous ones; each
 * load notifies the optional TaskCompleteListener, starts the first row's carousel and may refresh
 * watching history.
 */
package com.zendenor.play.catalog.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendenor.play.BaseApplication;
import com.zendenor.play.ChromeCastController;
import com.zendenor.play.account.viewmodels.WatchingHistoryViewModel;
import com.zendenor.play.catalog.adapters.SectionAdapter;
import com.zendenor.play.catalog.db.entity.ListEntity;
import com.zendenor.play.catalog.viewmodels.SectionListViewModel;
import com.zendenor.play.catalog.viewmodels.SectionListViewModelFactory;
import com.zendenor.play.catalog.viewmodels.SectionViewModel;
import com.zendenor.play.databinding.FragmentSectionBinding;
import com.zendenor.play.datamanager.AppPreferences;
import com.zendenor.play.datamanager.UserPreferences;
import com.zendenor.play.interfaces.TaskCompleteListener;
import com.zendenor.play.v1.ErrorLogger;
import com.lanvevan.alt.R;

public class SectionFragment extends ViewLifecycleFragment {
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private SectionAdapter mAdapter;
    private FragmentSectionBinding binding;
    private String section_title;

    private int id;
    /**
     * Set from the arguments; it forces one watching-history fetch on the next non-empty load and
     * is then cleared.
     */
    private boolean fetchWatchingHistory = false;
    private SectionViewModel model = null;
    private SectionListViewModel sectionListViewModel = null;
    private WatchingHistoryViewModel watchingHistoryViewModel = null;
    /**
     * Recently watched list id last seen, where -1 means none; it is compared with the stored
     * preference to tell when the history must be fetched again.
     */
    private int watchingHistoryId = -1;
    private TaskCompleteListener mTaskCompleteListener;
    /**
     * Set by resubscribe so that the first non-empty load after it forces a full adapter refresh
     * after submitList.
     */
    private boolean notifyChange = false;

    /**
     * Runs for signed-in users on every emission. The listener is notified even when the list is
     * null or empty, but the adapter receives only non-empty lists. Example: with
     * watchingHistoryId 5 and the stored preference now 8, the history is fetched even though
     * fetchWatchingHistory is false.
     */
    private void onSectionLoaded(PagedList<?> pageList) {

        if (mTaskCompleteListener != null) {
            mTaskCompleteListener.onTaskCompleted();
        }

        if (pageList != null && pageList.size() > 0) {
            mAdapter.submitList((PagedList<ListEntity>) pageList);
            // submitList diffs against the previous list, so the forced notify is what rebinds
            // unchanged rows after a resubscribe.
            if (notifyChange) {
                notifyChange = false;
                mAdapter.notifyDataSetChanged();
            }
            startCarousalHandler();

            if (fetchWatchingHistory || watchingHistoryId != AppPreferences.getInstance().getRecentlyWatchedListId()) {
                fetchWatchingHistory();
                fetchWatchingHistory = false;
            }
        }

    }

    /**
     * Anonymous counterpart of onSectionLoaded, with no forced refresh and no watching-history
     * fetch.
     */
    private void onAnonymousSectionLoaded(PagedList<?> pageList) {
        if (mTaskCompleteListener != null) {
            mTaskCompleteListener.onTaskCompleted();
        }
        if (pageList != null && pageList.size() > 0) {
            mAdapter.submitList((PagedList<ListEntity>) pageList);
            startCarousalHandler();
        }
    }

    /**
     * Reads the recently watched id and initializes the watching-history model on the database
     * executor rather than the main thread; nothing is initialized when the id is -1. The updated
     * watchingHistoryId then stops onSectionLoaded from fetching again until the stored preference
     * changes.
     */
    private void fetchWatchingHistory() {
        int ttl = BaseApplication.getInstance().getResources().getInteger(R.integer.repository_ttl_ms);

        BaseApplication.getInstance().getDbHelper().
                getExecutor().
                execute(
                        new Runnable() {
                            @Override
                            public void run() {
                                watchingHistoryId = AppPreferences.getInstance().getRecentlyWatchedListId();
                                if (watchingHistoryId != -1) {
                                    watchingHistoryViewModel.initialize(watchingHistoryId, UserPreferences.getInstance().getProfileId());
                                }

                            }
                        }
                );
    }

    /**
     * The listener is kept in a field rather than in the arguments Bundle, which supplies the
     * section_id, section_title and fetchWatchingHistory values read in onCreateView.
     */
    public static SectionFragment getInstance(Bundle args, TaskCompleteListener taskCompleteListener) {
        SectionFragment fragment = new SectionFragment();
        fragment.setArguments(args);
        fragment.mTaskCompleteListener = taskCompleteListener;
        return fragment;
    }

    /**
     * Any exception from setting up or connecting the cast controller is logged and swallowed, so
     * the section still loads.
     */
    private void initChromeCast() {
        try {
            ChromeCastController.getInstance().init(getContext());
            ChromeCastController.getInstance().connect();
        } catch (Exception e) {
            ErrorLogger.Companion.d(e);
        }
    }

    /**
     * findViewHolderForAdapterPosition returns null until row 0 is laid out, so the carousel
     * starts only when the first row is bound and is a SectionAdapter.ViewHolder; otherwise
     * nothing happens.
     */
    private void startCarousalHandler() {
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null && mRecyclerView.getAdapter().getItemCount() > 0) {
            if (mRecyclerView.findViewHolderForAdapterPosition(0) instanceof SectionAdapter.ViewHolder) {
                ((SectionAdapter.ViewHolder) mRecyclerView.findViewHolderForAdapterPosition(0)).sectionList.startHandler();
            }
        }
    }

    /**
     * Observes with the view lifecycle owner from ViewLifecycleFragment, so emissions stop once
     * that owner is destroyed.
     */
    private void subscribeUi(final SectionViewModel model, int id, String profile_id) {
        model.getSection(id, profile_id).observe(getViewLifecycleOwner(), (PagedList<ListEntity> pageList) -> {
            onSectionLoaded(pageList);
        });
    }

    private void subscribeUiAnonymous(final SectionViewModel model, int id) {
        model.getSectionForAnonymous(id).observe(getViewLifecycleOwner(), (PagedList<ListEntity> pageList) -> {

            onAnonymousSectionLoaded(pageList);
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Example: a title of "Shows", in any case, overrides the resource page size with 70 for
        // every model factory built below.
        int ttl = getResources().getInteger(R.integer.repository_ttl_ms);
        int page_size = getResources().getInteger(R.integer.page_size);
        if (section_title.equalsIgnoreCase("shows")) {
            page_size = 70;
        }


        SectionViewModel.Factory factory = new SectionViewModel.Factory(
                BaseApplication.getInstance(),
                this.id,
                page_size,
                ttl
        );

        // ViewModelProvider keeps models across configuration changes, so a factory's create
        // method runs only when no model of that class is stored for this fragment yet.
        model = new ViewModelProvider(this, factory).get(SectionViewModel.class);


        SectionListViewModelFactory sectionListFactory = new SectionListViewModelFactory(
                BaseApplication.getInstance(), page_size, 100, ttl
        );

        sectionListViewModel = new ViewModelProvider(this, sectionListFactory).get(SectionListViewModel.class);

        WatchingHistoryViewModel.Factory watchingHistoryFactory = new WatchingHistoryViewModel.Factory(
                BaseApplication.getInstance(), page_size, 100, UserPreferences.getInstance().getProfileId(), ttl
        );
        watchingHistoryViewModel = new ViewModelProvider(this, watchingHistoryFactory).get(WatchingHistoryViewModel.class);

        // The adapter needs the section title and both list models for its nested rows, so it is
        // built after them.
        mAdapter = new SectionAdapter(this, section_title, sectionListViewModel, watchingHistoryViewModel);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        // Observed with the activity as owner, so this observer is not tied to the fragment's
        // view; any update clears notifyChange and rebinds every row.
        watchingHistoryViewModel.getUpdateContinueWatch().observe(getActivity(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isUpdated) {
                notifyChange = false;
                mAdapter.notifyDataSetChanged();
            }
        });

        // Subscribing last makes sure model and mAdapter are set before the first emission reaches
        // the load callbacks.
        resubscribe();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The cast controller is set up before the arguments are read or the layout is inflated.
        initChromeCast();
        Bundle args = getArguments();
        if (args != null) {
            this.id = args.getInt("section_id");
            this.section_title = args.getString("section_title");
            this.fetchWatchingHistory = args.getBoolean("fetchWatchingHistory", false);
            // Snapshot of the stored recently watched id, which onSectionLoaded compares to detect
            // a change.
            this.watchingHistoryId = AppPreferences.getInstance().getRecentlyWatchedListId();
        }

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_section, container, false);
        mRecyclerView = binding.recyclerView;
        mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setInitialPrefetchItemCount(5);
        mRecyclerView.setLayoutManager(mLayoutManager);

        View view = binding.getRoot();
        return view;
    }

    @Override
    public void onDestroyView() {
        // ViewLifecycleFragment's onDestroyView moves the view lifecycle to destroyed, which
        // removes the section observers bound to it.
        super.onDestroyView();

    }

    /**
     * Sets notifyChange and subscribes again. A signed-in user whose regional language is "None",
     * in any case, gets profile id "regionalLanguageUrl"; any other value, including null or
     * empty, gets "none"; users who are not logged in get the anonymous load. Each call adds
     * another observer on the view lifecycle owner and needs model from onActivityCreated.
     */
    public void resubscribe() {
        notifyChange = true;
        if (UserPreferences.getInstance().isLoggedIn()) {
            String regional_language = UserPreferences.getInstance().getSelectedRegionalLanguage();
            if (regional_language != null && regional_language.length() > 0 && regional_language.equalsIgnoreCase("None")) {
                subscribeUi(model, id, "regionalLanguageUrl");
            } else {
                subscribeUi(model, id, "none");
            }
        } else {
            subscribeUiAnonymous(model, id);
        }
    }

}

/*
 * Shows a section as a vertical list of rows. It reads the section id and title from its
 * arguments, inflates the layout, and then in onActivityCreated creates the section, section-list
 * and watching-history view models and the adapter that uses them. resubscribe then observes
 * either the logged-in or the anonymous section stream. Each emission notifies the optional
 * TaskCallback, and a non-empty list is submitted to the adapter, which starts the first row's
 * carousel and may reload the watching history on the database executor. resubscribe needs
 * mAdapter, so it works only after onActivityCreated has run.
 */
package com.syrabex.play.catalog.views;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.databinding.DataBindingUtil;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvevan.alt.R;
import com.crashlytics.android.Crashlytics;
import com.syrabex.play.BaseApplication;
import com.syrabex.play.CastManager;
import com.syrabex.play.account.viewmodels.WatchingHistoryViewModel;
import com.syrabex.play.catalog.adapters.SectionAdapter;
import com.syrabex.play.catalog.viewmodels.SectionListViewModel;
import com.syrabex.play.catalog.viewmodels.SectionListViewModelFactory;
import com.syrabex.play.catalog.viewmodels.SectionViewModel;
import com.syrabex.play.databinding.FragmentSectionBinding;
import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.interfaces.TaskCallback;
import com.syrabex.play.utils.Logger;
import com.zendenor.play.catalog.views.ViewLifecycleFragment;
import com.zendenor.play.parental_lock.ParentalLockViewmodel;

/**
 * Shows the lists of a section in a vertical RecyclerView.
 */
public class SectionFragment extends ViewLifecycleFragment {

    private RecyclerView mRecyclerView;
    private SectionAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private int id;
    private String section_title;
    /**
     * Set from the arguments and cleared after the first history fetch, so on its own it triggers
     * only one fetch.
     */
    private boolean fetchWatchingHistory = false;
    private SectionViewModel model = null;
    private SectionListViewModel sectionListViewModel = null;
    private WatchingHistoryViewModel watchingHistoryViewModel = null;
    private FragmentSectionBinding binding;
    /**
     * -1 means no recently watched list. The value is also compared with the stored preference to
     * spot a changed list.
     */
    private int watchingHistoryId = -1;

    private TaskCallback mTaskCompleteListener;

    /**
     * The callback is held in a field, not in the arguments bundle. Each observed emission calls
     * it.
     */
    public static SectionFragment getInstance(Bundle bundle, TaskCallback taskComplete) {
        SectionFragment fragment = new SectionFragment();
        fragment.setArguments(bundle);
        fragment.mTaskCompleteListener = taskComplete;
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(layoutInflater, container, savedInstanceState);

        // Cast setup failures are sent to Crashlytics so the view is still created.
        initChromeCast();
        Bundle args = getArguments();
        // With no arguments, id stays 0 and the toolbar title stays null.
        if (args != null) {
            id = args.getInt("section_id");
            section_title = args.getString("section_title");
            fetchWatchingHistory = args.getBoolean("fetchWatchingHistory", false);
            // Records the current list id so that subscribeUi can later detect a change.
            watchingHistoryId = AppPreferences.getInstance().getRecentlyWatchedListId();
        }

        // attachToRoot is false because the fragment's container attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_section, container, false);
        binding.toolbar.setTitle(section_title);
        binding.toolbar.setNavigationOnClickListener(v -> requireActivity().onBackPressed());

        mRecyclerView = binding.recyclerView;
        mLayoutManager = new LinearLayoutManager(getContext());
        // Set initial prefetch item count value.
        mLayoutManager.setInitialPrefetchItemCount(5);
        mRecyclerView.setLayoutManager(mLayoutManager);


        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        int ttl = getResources().getInteger(R.integer.repository_ttl_ms);
        int pageSize = getResources().getInteger(R.integer.page_size);

        // The providers are scoped to this fragment, so the factories take effect only when no
        // view model of that class exists yet. Later calls return the existing instance.
        model = ViewModelProviders.of(this, new SectionViewModel.Factory(BaseApplication.getInstance(), id, pageSize, ttl)).get(SectionViewModel.class);
        // The section-list and watching-history factories are given the constant 100 as their id
        // argument, not the section id.
        sectionListViewModel = ViewModelProviders.of(this, new SectionListViewModelFactory(BaseApplication.getInstance(), pageSize, 100, ttl)).get(SectionListViewModel.class);
        watchingHistoryViewModel = ViewModelProviders.of(this, new WatchingHistoryViewModel.Factory(BaseApplication.getInstance(), pageSize, 100, UserPreferences.getInstance().getProfileId(), ttl)).get(WatchingHistoryViewModel.class);
        mAdapter = new SectionAdapter(this, section_title, sectionListViewModel, watchingHistoryViewModel);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);

        // This must come after setAdapter, because resubscribe clears mAdapter first.
        resubscribe();
    }


    private void initChromeCast() {
        try {
            CastManager.getInstance().init(getContext());
            CastManager.getInstance().start();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Clears the adapter, then observes the section again, choosing the stream by login state.
     */
    public void resubscribe() {
            Logger.log("SectionFragment", "resubscribe for " + id);
            mAdapter.submitList(null);
            mAdapter.notifyDataSetChanged();
            if (UserPreferences.getInstance().isLoggedIn()) {
                String selectedLanguage = UserPreferences.getInstance().getSelectedRegionalLanguage();
                // The regional language value is used only when the selection is non-empty and
                // equals "None" ignoring case. For example, "none" gives "regionalLanguageUrl",
                // while "Hindi" or null gives "none".
                if (selectedLanguage != null && selectedLanguage.length() > 0 && selectedLanguage.equalsIgnoreCase("None")) {
                    subscribeUi(model, id, "regionalLanguageUrl");
                } else {
                    subscribeUi(model, id, "none");
                }
            } else {
                subscribeUiAnonymous(model, id);
            }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /** The parental lock's PIN for a row's play (ParentalLockViewmodel.check). */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        new ViewModelProvider(requireActivity()).get(ParentalLockViewmodel.class).onPinResult(requestCode, resultCode);
    }


    /**
     * Observes the section for a logged-in user and submits it to the adapter.
     */
    private void subscribeUi(SectionViewModel model, final int id, final String value) {
        // Observation is tied to the view lifecycle, so the observer is removed when the view is
        // destroyed. The callback fires on every emission, including null or empty lists.
        model.getSection(id, value).observe(getViewLifecycleOwner(), pageItemEntityPagedList -> {
            Logger.log("SectionFragment", "onChanged called for " + id);
            if (mTaskCompleteListener != null)
                mTaskCompleteListener.onTaskCompleted();

            // A null or empty list leaves the adapter empty, as resubscribe left it.
            if (pageItemEntityPagedList != null && pageItemEntityPagedList.size() > 0) {
                mAdapter.submitList(pageItemEntityPagedList);
                startCarousalHandler();
                // History is fetched once when the argument flag asks for it. After that it is
                // fetched again only when the stored recently-watched list id differs from the
                // last one seen.
                if (this.fetchWatchingHistory ||
                        this.watchingHistoryId != AppPreferences.getInstance().getRecentlyWatchedListId()) {
                    Logger.log("SectionFrgmt", "fetching watching history");
                    fetchWatchingHistory();
                    this.fetchWatchingHistory = false;
                }
            }
        });
    }


    /**
     * Observes the section for an anonymous user and submits it to the adapter.
     */
    private void subscribeUiAnonymous(SectionViewModel model, final int id) {
        model.getSectionForAnonymous(id).observe(getViewLifecycleOwner(), pageItemEntityPagedList -> {
            Logger.log("SectionFragment", "onChanged called for " + id);
            if (mTaskCompleteListener != null)
                mTaskCompleteListener.onTaskCompleted();

            if (pageItemEntityPagedList != null && pageItemEntityPagedList.size() > 0) {
                mAdapter.submitList(pageItemEntityPagedList);
                startCarousalHandler();
            }
        });
    }

    private void fetchWatchingHistory() {
        BaseApplication application = BaseApplication.getInstance();
        application.getResources().getInteger(R.integer.repository_ttl_ms);

        // Runs on the database executor. watchingHistoryId is written there and read on the main
        // thread in subscribeUi.
        application.getDbHelper().getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        watchingHistoryId = AppPreferences.getInstance().getRecentlyWatchedListId();
                        // A value of -1 means there is no recently watched list, so the history
                        // view model is not initialized.
                        if (watchingHistoryId != -1) {
                            watchingHistoryViewModel.initialize(watchingHistoryId, UserPreferences.getInstance().getProfileId());
                        }
                    }
                }
        );
    }

    private void startCarousalHandler() {
        // Only the row at position 0 gets its carousel started. findViewHolderForAdapterPosition
        // returns null when that row is not laid out yet, in which case nothing happens.
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null && mRecyclerView.getAdapter().getItemCount() > 0) {
            if (mRecyclerView.findViewHolderForAdapterPosition(0) instanceof SectionAdapter.ViewHolder) {
                SectionListFragment realListFragment = ((SectionAdapter.ViewHolder) mRecyclerView.findViewHolderForAdapterPosition(0)).sectionList;
                realListFragment.addHandler();
                realListFragment.carousalDataSetChanged();
            }
        }
    }

}

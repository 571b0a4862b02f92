/*
 * Shows the sections of a page as a paged RecyclerView, with the first row laid out as a carousel.
 * Each row is a SectionListFragment whose view is created directly in onCreateViewHolder. On
 * binding, the row's observer is moved from its old list's LiveData to the new one.
 * Watching-history sections get their data from WatchingHistoryViewModel for the current profile;
 * every other section uses SectionListViewModel. Both are observed with the host fragment's view
 * lifecycle.
 */
package com.zendenor.play.catalog.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zendenor.play.account.viewmodels.WatchingHistoryViewModel;
import com.zendenor.play.catalog.db.entity.ListEntity;
import com.zendenor.play.catalog.viewmodels.SectionListViewModel;
import com.zendenor.play.catalog.views.SectionFragment;
import com.zendenor.play.catalog.views.SectionListFragment;
import com.zendenor.play.datamanager.UserPreferences;

import java.lang.ref.WeakReference;

public class SectionAdapter extends PagedListAdapter<ListEntity, SectionAdapter.ViewHolder> {

    /**
     * getItemViewType returns these values: CAROUSAL for position 0 and REGULAR everywhere else.
     */
    private final int CAROUSAL = 1, REGULAR = 2;
    private WeakReference<SectionFragment> fragment;
    private String section_title;
    private SectionListViewModel sectionListViewModel;
    private WatchingHistoryViewModel watchingHistoryViewModel;

    public SectionAdapter(SectionFragment fragment, String section_title, SectionListViewModel sectionListViewModel, WatchingHistoryViewModel watchingHistoryViewModel) {
        super(DIFF_CALLBACK);

        this.fragment = new WeakReference<>(fragment);
        this.section_title = section_title;
        this.sectionListViewModel = sectionListViewModel;
        this.watchingHistoryViewModel = watchingHistoryViewModel;
    }

    /**
     * Items match by id, and contents are compared the same way, so an item that keeps its id
     * never counts as changed and is not rebound by the diff.
     */
    private static DiffUtil.ItemCallback<ListEntity> DIFF_CALLBACK = new DiffUtil.ItemCallback<ListEntity>() {

        @Override
        public boolean areItemsTheSame(ListEntity oldItem, ListEntity newItem) {
            return oldItem.id == newItem.id;
        }

        @SuppressLint("DiffUtilEquals")
        @Override
        public boolean areContentsTheSame(ListEntity oldItem, ListEntity newItem) {
            return oldItem.id == newItem.id;
        }
    };

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ListEntity list = getItem(position);
        if (list != null) {

            // Stop observing the list previously bound to this holder
            if (holder.observer.getListId() != null) {
                // The holder already observes this list, so it keeps its current observation and
                // view.
                if (holder.observer.getListId() == list.id)
                    return;

                // Removal must use the same source that registered the observer; otherwise the old
                // LiveData would keep feeding this holder.
                if (holder.sectionList.isWatchingSection()) {
                    watchingHistoryViewModel.getList(holder.observer.getListId(), UserPreferences.getInstance().getProfileId()).removeObserver(holder.observer);
                } else {
                    sectionListViewModel.getList(holder.observer.getListId()).removeObserver(holder.observer);
                }
            }

            holder.view.setVisibility(View.GONE);
            // Set before setSectionList and observe, because both observe calls below read the
            // list id back from the observer.
            holder.observer.setListId(list.id);
            holder.sectionList.setSectionList(list, getItemViewType(position) == CAROUSAL);
            if (holder.sectionList.isWatchingSection()) {
                // Tying observation to the fragment's view lifecycle owner stops updates when the
                // fragment's view is destroyed.
                watchingHistoryViewModel.getList(holder.observer.getListId(), UserPreferences.getInstance().getProfileId()).observe(fragment.get().getViewLifecycleOwner(), holder.observer);
            } else {
                sectionListViewModel.getList(holder.observer.getListId()).observe(fragment.get().getViewLifecycleOwner(), holder.observer);
            }
            holder.view.setVisibility(View.VISIBLE);

        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SectionListFragment sectionList = null;

        if (fragment.get() != null) {
            boolean isCarousalSection = false;

            if (viewType == CAROUSAL) {
                isCarousalSection = true;
            }

            sectionList = new SectionListFragment(fragment.get(), isCarousalSection, section_title);
            // Calls onCreateView by hand to build the row view; the SectionListFragment is never
            // added through a fragment transaction.
            View fragment = sectionList.onCreateView(LayoutInflater.from(parent.getContext()), parent, null);

            ViewHolder holder = new ViewHolder(fragment, sectionList);
            return holder;
        } else {
            return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return CAROUSAL;
        } else {
            return REGULAR;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public SectionListFragment sectionList;
        public SectionListFragment.SectionListObserver observer;

        public ViewHolder(View itemView, SectionListFragment section) {
            super(itemView);
            view = itemView;
            sectionList = section;
            // The same observer object stays with the holder, which lets onBindViewHolder find
            // which list is currently observed.
            observer = sectionList.getObserver();
        }
    }
}

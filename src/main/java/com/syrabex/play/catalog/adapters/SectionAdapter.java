/*
 * Paged RecyclerView adapter over ListEntity sections, where each row hosts a SectionListFragment
 * whose view becomes the row. Binding a row moves the fragment's observer off the list it showed
 * before and onto the new section's LiveData. That data comes from WatchingHistoryViewModel for
 * the current profile when the section is a watching section, and from SectionListViewModel
 * otherwise. The observation is tied to the host fragment's view lifecycle. Only the first row is
 * built in carousel mode.
 */
package com.syrabex.play.catalog.adapters;

import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrabex.play.account.viewmodels.WatchingHistoryViewModel;
import com.syrabex.play.catalog.db.entity.ListEntity;
import com.syrabex.play.catalog.viewmodels.SectionListViewModel;
import com.syrabex.play.catalog.views.SectionFragment;
import com.syrabex.play.catalog.views.SectionListFragment;
import com.syrabex.play.datamanager.UserPreferences;

import java.lang.ref.WeakReference;

public class SectionAdapter extends PagedListAdapter<ListEntity, SectionAdapter.ViewHolder> {
    /**
     * Both checks compare only ids, so a section whose other fields change while its id stays the
     * same is not redrawn.
     */
    private static DiffUtil.ItemCallback<ListEntity> DIFF_CALLBACK = new DiffUtil.ItemCallback<ListEntity>() {
        @Override
        public boolean areItemsTheSame(ListEntity oldListEntity, ListEntity newListEntity) {
            return oldListEntity.id == newListEntity.id;
        }

        @Override
        public boolean areContentsTheSame(ListEntity oldListEntity, ListEntity newListEntity) {
            return oldListEntity.id == newListEntity.id;
        }
    };
    private final int CAROUSAL = 1;
    private final int REGULAR = 2;
    /**
     * While the fragment is gone, onCreateViewHolder returns null instead of a holder.
     */
    private WeakReference<SectionFragment> fragment;
    private SectionListViewModel sectionListViewModel;
    private WatchingHistoryViewModel watchingHistoryViewModel;
    private String section_title;

    public SectionAdapter(SectionFragment fragment, String section_title, SectionListViewModel sectionListViewModel, WatchingHistoryViewModel watchingHistoryViewModel) {
        super(DIFF_CALLBACK);
        this.fragment = new WeakReference<>(fragment);
        this.section_title = section_title;
        this.sectionListViewModel = sectionListViewModel;
        this.watchingHistoryViewModel = watchingHistoryViewModel;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;
        if (fragment.get() != null) {
            // The view type decides carousel mode, and onCreateView is called directly with no
            // saved state.
            SectionListFragment listFragment = new SectionListFragment(fragment.get(), viewType == CAROUSAL, section_title);

            View view = listFragment.onCreateView(LayoutInflater.from(parent.getContext()), parent, null);
            viewHolder = new ViewHolder(view, listFragment);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ListEntity listEntity = getItem(position);
        if (listEntity == null) return;
        // Detach the observer from the list this holder showed before
        if (holder.observer.getListId() != null) {
            // Rebinding the same list does nothing, and the existing observation stays in place.
            if (holder.observer.getListId() == listEntity.id) {
                return;
            } else {
                // isWatchingSection still describes the old list here, so the observer is removed
                // from the same view model it was added to.
                if (holder.sectionList.isWatchingSection()) {
                    watchingHistoryViewModel.getList(holder.observer.getListId(), UserPreferences.getInstance().getProfileId()).removeObserver(holder.observer);
                } else {
                    sectionListViewModel.getList(holder.observer.getListId()).removeObserver(holder.observer);
                }
            }
        }

        // Hidden while the row switches lists and shown again once the new observation is set.
        holder.view.setVisibility(View.GONE);
        holder.observer.setListId(listEntity.id);

        // Must come before the check below so that isWatchingSection reflects the new entity.
        holder.sectionList.setSectionList(listEntity, getItemViewType(position) == CAROUSAL);

        if (holder.sectionList.isWatchingSection()) {
            watchingHistoryViewModel.getList(holder.observer.getListId(), UserPreferences.getInstance().getProfileId()).observe(fragment.get().getViewLifecycleOwner(), holder.observer);
        } else {
            sectionListViewModel.getList(holder.observer.getListId()).observe(fragment.get().getViewLifecycleOwner(), holder.observer);
        }

        holder.view.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is a carousel; every other row is regular.
        if (position == 0) return CAROUSAL;
        else return REGULAR;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View view;
        public SectionListFragment.SectionListObserver observer;
        public SectionListFragment sectionList;

        public ViewHolder(View view, SectionListFragment sectionList) {
            super(view);
            this.view = view;
            this.sectionList = sectionList;
            // The holder shares the fragment's observer, so the list id stored on it is the
            // fragment's own state.
            observer = sectionList.getObserver();
        }
    }
}

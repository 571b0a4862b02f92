/*
 * Shows the media items of one section in a paged RecyclerView, either as a horizontal row or as a
 * grid. Binding loads each poster with Glide and can show a playback progress bar. Clicks go to a
 * SectionListClickListener with the holder's current adapter position. Call the setters before
 * rows are created or bound, because onCreateViewHolder reads isGridLayout and onBindViewHolder
 * reads handlePlaybackProgress.
 */
package com.zendenor.play.catalog.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zendenor.play.catalog.common.ListMediaEntity;
import com.zendenor.play.catalog.db.entity.MediaEntity;
import com.zendenor.play.databinding.FragmentListRowBinding;
import com.zendenor.play.datamanager.AppPreferences;
import com.zendenor.play.utils.AltUtil;
import com.lanvevan.alt.R;
import com.bumptech.glide.Glide;

public class SectionListAdapter extends PagedListAdapter<ListMediaEntity, SectionListAdapter.ViewHolder> {

    /**
     * Items are matched by uid, and contents are compared by uid too, so a changed item that keeps
     * its uid is not rebound by the diff.
     */
    private static DiffUtil.ItemCallback<ListMediaEntity> DIFF_CALLBACK = new DiffUtil.ItemCallback<ListMediaEntity>() {
        @Override
        public boolean areItemsTheSame(ListMediaEntity oldItem, ListMediaEntity newItem) {
            return oldItem.uid.equals(newItem.uid);
        }

        @Override
        public boolean areContentsTheSame(ListMediaEntity oldItem, ListMediaEntity newItem) {
            return oldItem.uid.equals(newItem.uid);
        }
    };

    private SectionListClickListener mListener;

    private boolean isGridLayout = false;

    private boolean handlePlaybackProgress = false;

    /**
     * The image URL prefix is read from preferences once, when the adapter is created.
     */
    private String cloudinaryUrl = AppPreferences.getInstance().getBoolean("isCloudinaryEnabled") ? AppPreferences.getInstance().getString("cloudinaryKey") : "";

    public SectionListAdapter() {
        super(SectionListAdapter.DIFF_CALLBACK);
    }

    private void dispatchItemClick(ViewHolder holder, View view) {
        // Uses the position at click time, not the one captured at bind. setClickListener must be
        // called first, since mListener is used without a null check.
        mListener.onClick(view, holder.getAdapterPosition());
    }

    public void setClickListener(SectionListClickListener listener) {
        this.mListener = listener;
    }

    public void setGridLayout(boolean gridLayout) {
        isGridLayout = gridLayout;
    }

    public void setHandlePlaybackProgress(boolean handlePlaybackProgress) {
        this.handlePlaybackProgress = handlePlaybackProgress;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        MediaEntity entity = getItem(position);

        if (entity != null) {

            // VR-tagged items show the local VR placeholder instead of a remote poster and never
            // show progress.
            if (AltUtil.hasVrTag(entity.tags)) {
                Glide.with(holder.itemView.getContext()).load(R.drawable.placeholder_vr).placeholder(R.drawable.placeholder_vr).into(holder.binding.posterImage);
                holder.binding.setProgressBarVisible(false);
            } else {
                Glide.with(holder.itemView.getContext()).load(cloudinaryUrl + entity.poster_banner_ld).placeholder(R.drawable.placeholder_vr).into(holder.binding.posterImage);
                holder.binding.getRoot().setVisibility(View.VISIBLE);

                // The bar shows only when progress handling is enabled and both playback_progress
                // and length are present.
                boolean isVisible = handlePlaybackProgress && entity.playback_progress != null && entity.length != null;
                holder.binding.setProgressBarVisible(isVisible);

                if (isVisible) {
                    // Multiplying by 1.0 forces double division: a progress of 30 with a length of
                    // 120 gives 0.25 × 100 = 25.
                    int progress = (int) ((entity.playback_progress * 1.0 / entity.length * 1.0) * 100 * 1.0);
                    holder.binding.setProgress(progress);
                }
            }


            holder.itemView.setOnClickListener(view -> dispatchItemClick(holder, view));

        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FragmentListRowBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.fragment_list_row, parent, false);
        RelativeLayout.LayoutParams params;
        // Grid cells fill the column width; row items wrap their content.
        if (isGridLayout) {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        } else {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }

        binding.getRoot().setLayoutParams(params);

        ViewHolder holder = new ViewHolder(binding);
        return holder;

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        FragmentListRowBinding binding;

        public ViewHolder(FragmentListRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

/*
 * Paged adapter showing the media tiles of one section, each row built from a fragment_list_row
 * binding. Binding loads the poster through Glide with the cloudinary prefix, or a placeholder
 * image for items whose tags call for one. When enabled, it also shows a playback progress
 * percentage. Item clicks go to the listener given to setClickListener, along with the holder's
 * current adapter position. The grid setting is read only when holders are created, so it needs
 * setting before rows exist.
 */
package com.syrabex.play.catalog.adapters;

import androidx.paging.PagedListAdapter;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanvevan.alt.R;
import com.bumptech.glide.Glide;
import com.syrabex.play.catalog.common.ListMediaEntity;
import com.syrabex.play.catalog.db.entity.MediaEntity;
import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.databinding.FragmentListRowBinding;
import com.syrabex.play.utils.AppUtils;

public class SectionListAdapter extends PagedListAdapter<ListMediaEntity, SectionListAdapter.ViewHolder> {
    /**
     * Both identity and content are judged by uid alone, so an item whose progress changes under
     * the same uid is not redrawn.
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

    /**
     * Only new holders pick up a change, because it is read in onCreateViewHolder.
     */
    private boolean isGridLayout = false;
    private boolean handlePlaybackProgress = false;
    private String cloudinaryUrl;

    public SectionListAdapter() {
        super(DIFF_CALLBACK);
        cloudinaryUrl = AppPreferences.getInstance().getBoolean("isCloudinaryEnabled") ? AppPreferences.getInstance().getString("cloudinaryKey") : "";
    }

    public void setClickListener(SectionListClickListener listener) {
        this.mListener = listener;
    }

    public void setGridLayout(boolean isGridLayout) {
        this.isGridLayout = isGridLayout;
    }

    public void setHandlePlaybackProgress(boolean handlePlaybackProgress) {
        this.handlePlaybackProgress = handlePlaybackProgress;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup p, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(p.getContext());
        FragmentListRowBinding b = DataBindingUtil.inflate(inflater, R.layout.fragment_list_row, p, false);
        // In grid mode the tile fills its cell width; otherwise it wraps its content.
        RelativeLayout.LayoutParams params = isGridLayout ? new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) : new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        b.getRoot().setLayoutParams(params);
        return new ViewHolder(b);
    }

    @Override
    public void onBindViewHolder(ViewHolder h, int p) {
        MediaEntity mediaEntity = getItem(p);
        // Null items are skipped and stay unbound until their page loads.
        if (mediaEntity == null) return;
        // Placeholder items show only the placeholder image and no progress; their visibility is
        // left as the recycled holder had it.
        if (AppUtils.shouldShowPlaceholder(mediaEntity.tags)) {
            Glide.with(h.itemView.getContext())
                    .load(R.drawable.placeholder_vr)
                    .placeholder(R.drawable.placeholder_vr)
                    .into(h.binding.imgPoster);
            h.binding.setShowProgress(false);
        } else {
            Glide.with(h.itemView.getContext())
                    .load(cloudinaryUrl + mediaEntity.poster_banner_ld)
                    .placeholder(R.drawable.placeholder_vr).into(h.binding.imgPoster);
            h.binding.getRoot().setVisibility(View.VISIBLE);
            // Progress shows only when enabled and when both the position and the length are
            // present.
            boolean canShowPlaybackProgress = handlePlaybackProgress && mediaEntity.playback_progress != null && mediaEntity.length != null;
            h.binding.setShowProgress(canShowPlaybackProgress);
            if (canShowPlaybackProgress) {
                double progress = mediaEntity.playback_progress;
                double duration = mediaEntity.length;
                // For example, progress 30 with length 120 gives 30/120*100 = 25.
                h.binding.setProgress((int) (progress * 1. / duration * 100));
            }
        }
        // The position is read when the click happens rather than the bind-time p, so it follows
        // later shifts; mListener must be set before any click.
        h.itemView.setOnClickListener(v -> mListener.onClick(v, h.getAdapterPosition()));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        FragmentListRowBinding binding;

        public ViewHolder(FragmentListRowBinding b) {
            super(b.getRoot());
            this.binding = b;
        }
    }

}

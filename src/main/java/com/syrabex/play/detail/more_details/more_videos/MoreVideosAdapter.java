/*
 * Shows MediaModel rows and keeps the RecyclerView in step with a PagedList's page loads. setItems
 * swaps the backing list and moves a change callback from the old paged list to the new one.
 * onBindViewHolder asks the paged list to load near each shown row. A row tap hands its MediaModel
 * to the listener given at construction.
 */
package com.syrabex.play.detail.more_details.more_videos;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvevan.alt.R;
import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.utils.DurationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of titles (item_more_videos_layout: image, title, duration) from a list or a paged list; a
 * paged list loads its next page as its last rows are shown. A tapped row goes to the listener.
 */
public class MoreVideosAdapter extends RecyclerView.Adapter<MoreVideosAdapter.ViewHolder> {

    public interface MediaClickListener {
        void onMediaClick(MediaModel media);
    }

    private final MediaClickListener listener;
    private List<MediaModel> items = new ArrayList<>();

    /**
     * Kept in a field because a PagedList holds weak callbacks only weakly; as a local it could be
     * collected, and page loads would stop reaching the adapter. Each page event maps one-to-one
     * onto the matching range notification.
     */
    private final PagedList.Callback pageChanges = new PagedList.Callback() {
        @Override
        public void onChanged(int position, int count) {
            notifyItemRangeChanged(position, count);
        }

        @Override
        public void onInserted(int position, int count) {
            notifyItemRangeInserted(position, count);
        }

        @Override
        public void onRemoved(int position, int count) {
            notifyItemRangeRemoved(position, count);
        }
    };

    public MoreVideosAdapter(MediaClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<MediaModel> list) {
        // Detaches from the old paged list first, so its later page loads do not notify rows that
        // now belong to the new list.
        if (items instanceof PagedList) {
            ((PagedList<MediaModel>) items).removeWeakCallback(pageChanges);
        }
        // Null becomes an empty list, so getItemCount and binding never see null.
        items = list != null ? list : new ArrayList<>();
        // Null is passed as the previous snapshot, so no diff against earlier content is sent; the
        // full refresh below covers it.
        if (items instanceof PagedList) {
            ((PagedList<MediaModel>) items).addWeakCallback(null, pageChanges);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_videos_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // loadAround marks this position as accessed, which lets the paged list fetch its next
        // page as the end of the list comes near.
        if (items instanceof PagedList) {
            ((PagedList<MediaModel>) items).loadAround(position);
        }
        final MediaModel media = items.get(position);
        media.setImageMap(media.getImageMap());
        media.setPoster();
        holder.title.setText(media.getTitle());
        holder.duration.setText(DurationUtils.getDuration(media));
        Glide.with(holder.image.getContext()).load(media.getImgUrl()).placeholder(R.drawable.error_large).into(holder.image);
        // Set on every bind, so a recycled row reports the title it shows now, not the one it
        // showed before.
        holder.itemView.setOnClickListener(v -> listener.onMediaClick(media));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView duration;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.moreVideoImage);
            title = view.findViewById(R.id.moreVideoTitle);
            duration = view.findViewById(R.id.moreVideoDuration);
        }
    }
}

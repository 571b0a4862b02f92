/*
 * Binds a list of MediaEntity items into a RecyclerView. Each item gets one inflated data-binding
 * row with a Glide-loaded image, title, duration and short description. Ids are stable and come
 * from each entity's uid, and setRelated swaps in a new list only when it differs by equals.
 */
package com.zendenor.play.details.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zendenor.play.catalog.db.entity.MediaEntity;
import com.zendenor.play.databinding.DetailsRelatedItemBinding;
import com.lanvevan.alt.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Adapter for related media; the activity is held in an instance field.
 */
public class RelatedAdapter extends RecyclerView.Adapter<RelatedAdapter.ViewHolder> {

    private List<MediaEntity> mRelated;
    private AppCompatActivity activity;

    /**
     * With stable ids, RecyclerView matches views to items by getItemId, so ids must be unique
     * within the list.
     */
    public RelatedAdapter(List<MediaEntity> mediaEntities, AppCompatActivity activity) {
        mRelated = mediaEntities;
        this.activity = activity;
        setHasStableIds(true);
    }

    /**
     * A null length gives "0m"; otherwise the text is length divided by 60 plus "m", so an integer
     * length of 150 gives "2m".
     */
    private String formatDuration(MediaEntity mediaEntity) {
        if (mediaEntity.length != null) {
            return mediaEntity.length / 60 + "m";
        } else {
            return "0m";
        }
    }

    /**
     * Adds a prefix when an episode number exists: episode 3 with title "Pilot" gives "E3: Pilot",
     * and without a number only the title remains.
     */
    private String formatTitle(MediaEntity mediaEntity) {
        String prefix = "";
        if (mediaEntity.episodeNumber != null) {
            prefix = "E" + mediaEntity.episodeNumber.toString() + ": ";
        }

        return prefix + mediaEntity.title;
    }

    @Override
    public int getItemCount() {
        return mRelated.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the segment after the first hyphen in uid, so "ab-42-x" gives 42. A uid with no
        // hyphen, or a non-numeric second segment, throws.
        return (Integer.parseInt(mRelated.get(position).uid.split("-")[1]));
    }

    public void setRelated(List<MediaEntity> mediaEntities) {
        // List equality compares elements, so an equal new list is ignored and nothing is redrawn;
        // mRelated must not be null here.
        if (!mRelated.equals(mediaEntities)) {
            mRelated = mediaEntities;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MediaEntity r = mRelated.get(position);
        Glide.with(activity.getApplicationContext())
                .load(r.system_tiles_hd)
                .placeholder(R.drawable.error_large)
                .into(holder.binding.image);
        holder.binding.title.setText(formatTitle(r));
        holder.binding.duration.setText(formatDuration(r));
        holder.binding.description.setText(r.shortDescription);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DetailsRelatedItemBinding itemView = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.details_related_item, parent, false
        );

        return new ViewHolder(itemView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public DetailsRelatedItemBinding binding;

        public ViewHolder(DetailsRelatedItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

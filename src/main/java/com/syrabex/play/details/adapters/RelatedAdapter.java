/*
 * Shows related media items in a RecyclerView, inflating each row from a data-binding layout.
 * Glide loads the tile image, and the row gets a title with an episode prefix, a duration in whole
 * minutes and the short description. Stable ids come from each item's uid. setRelated swaps the
 * list and redraws every row only when the new list differs.
 */
package com.syrabex.play.details.adapters;

import androidx.databinding.DataBindingUtil;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanvevan.alt.R;
import com.bumptech.glide.Glide;
import com.syrabex.play.catalog.db.entity.MediaEntity;
import com.syrabex.play.databinding.DetailsRelatedItemBinding;

import java.util.List;

public class RelatedAdapter extends RecyclerView.Adapter<RelatedAdapter.ViewHolder> {

    private List<MediaEntity> mRelated;
    /**
     * The activity this adapter was made for.
     */
    private AppCompatActivity activity = null;

    public RelatedAdapter(List<MediaEntity> related, AppCompatActivity activity) {
        this.mRelated = related;
        this.activity = activity;
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        // The id is the second "-"-separated part of the uid, parsed as an int: "x-42-7" gives 42.
        // A uid with no "-" or with a non-numeric second part throws.
        return Integer.parseInt(mRelated.get(position).uid.split("-")[1]);
    }

    public void setRelated(List<MediaEntity> related) {
        // List.equals compares element by element, so an equal list skips the full redraw.
        // mRelated must not be null here.
        if (!mRelated.equals(related)) {
            mRelated = related;
            notifyDataSetChanged();
        }
    }

    @Override
    public RelatedAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        DetailsRelatedItemBinding itemBinding =
                DataBindingUtil.inflate(layoutInflater, R.layout.details_related_item, parent, false);
        return new ViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(final RelatedAdapter.ViewHolder holder, int position) {
        MediaEntity media = mRelated.get(position);
        // The placeholder drawable shows until the tile loads. The activity passed to the
        // constructor must be non-null.
        Glide.with(activity.getApplicationContext())
                .load(media.system_tiles_hd)
                .placeholder(R.drawable.error_large)
                .into(holder.binding.relatedImage);
        holder.binding.relatedTitle.setText(formatTitle(media));
        holder.binding.relatedDuration.setText(formatDuration(media));
        holder.binding.relatedDescription.setText(media.shortDescription);
    }

    @Override
    public int getItemCount() {
        return mRelated.size();
    }

    private String formatTitle(MediaEntity media) {
        String prefix = "";
        if (media.episodeNumber != null) {
            // For episodeNumber 3 and title "Pilot", this gives "E3: Pilot". With a null number,
            // only the title is shown.
            prefix = "E" + media.episodeNumber.toString() + ": ";
        }
        return prefix + media.title;
    }

    private String formatDuration(MediaEntity media) {
        if (media.length != null) {
            // Integer division truncates, so 125 gives "2m" and 59 gives "0m". A null length also
            // gives "0m".
            return (media.length.intValue() / 60) + "m";
        } else {
            return "0m";
        }
    }

    /**
     * Keeps the binding so onBindViewHolder can reach the row's views directly.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public DetailsRelatedItemBinding binding;

        public ViewHolder(DetailsRelatedItemBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }
    }
}

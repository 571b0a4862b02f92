/*
 * Shows seasons in a RecyclerView, one row per SearchSuggestion. The selected season gets a bold
 * font and a visible selector image; other rows use the book font and hide the selector. A tap on
 * a row's title passes the whole list and that row's position to the registered
 * OnItemClickListener. The Context used for strings and fonts is stored in onCreateViewHolder, so
 * binding relies on a view having been created first.
 */
package com.zendenor.play.detail.season;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zendenor.play.models.search.SearchSuggestion;
import com.lanvevan.alt.R;

import java.util.List;

public class SeasonListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<SearchSuggestion> items;
    private OnItemClickListener onItemClickListener;
    private Context context;

    public SeasonListAdapter(List<SearchSuggestion> items) {
        this.items = items;
    }

    private void onItemClick(int position, View view) {
        // Requires setOnItemClickListener to have been called before any title is tapped.
        onItemClickListener.onClick(items, position);
    }

    /**
     * Only counts above one take the plural resource, so both 0 and 1 get the singular label. For
     * example, 3 gives episodes and 1 gives episode.
     */
    public String getEpisodeLabel(int episode_count){
        if(episode_count > 1){
            return context.getString(R.string.episodes);
        }
        return context.getString(R.string.episode);
    }

    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public int getItemCount() {
        // A null list shows as an empty list.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        SeasonViewHolder viewHolder = (SeasonViewHolder) holder;
        // The episode count is a string. It goes into the format as text and is parsed to an int
        // only to pick the label, so a non-numeric count throws NumberFormatException while
        // binding.
        viewHolder.titleView.setText(context.getString(R.string.season_title,items.get(position).getSeason(),items.get(position).getEpisodeCount(),getEpisodeLabel(Integer.parseInt(items.get(position).getEpisodeCount()))));
        // Both branches set the typeface and the visibility because a recycled holder keeps the
        // previous row's look.
        if(items.get(position).getSelected()){
            Typeface gothamBold = ResourcesCompat.getFont(context, R.font.gothamhtfbold);
            viewHolder.titleView.setTypeface(gothamBold);
            viewHolder.selectorView.setVisibility(View.VISIBLE);
        } else {
            Typeface gothamMedium = ResourcesCompat.getFont(context, R.font.gothamhtfbook);
            viewHolder.titleView.setTypeface(gothamMedium);
            viewHolder.selectorView.setVisibility(View.GONE);
        }

        // The lambda keeps the position given at bind time.
        viewHolder.titleView.setOnClickListener(view -> onItemClick(position, view));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_season_selection, parent, false);
        // Every later bind and label lookup uses this context.
        context = parent.getContext();
        return new SeasonListAdapter.SeasonViewHolder(view);
    }

    private static class SeasonViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ImageView selectorView;

        public SeasonViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.textViewSeasonTitle);
            selectorView = view.findViewById(R.id.imageViewSelector);

        }
    }


    @FunctionalInterface
    public interface OnItemClickListener {
        void onClick(final List<SearchSuggestion> view, final int position);
    }


}

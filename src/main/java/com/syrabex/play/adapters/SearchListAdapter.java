/*
 * Binds search results into rows through SearchViewHolder, filling in thumbnail info, video
 * properties, a status label and, for the all-results list, a type label. The description view is
 * shown only when the debug mode flag read at construction is set. Each row also carries its
 * MediaModel as a tag under the thumbnail layout id, so code holding the row view can get its
 * item.
 */
package com.syrabex.play.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lanvevan.alt.R;
import com.syrabex.play.BaseApplication;
import com.syrabex.play.adapters.viewholders.SearchViewHolder;
import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.utils.ActivityHelper;
import com.syrabex.play.utils.ItemStatusBinder;

import java.util.List;

public class SearchListAdapter extends ArrayAdapter<MediaModel> {
    private Context context;
    private int rowLayoutResourceId;
    private LayoutInflater inflater;
    private boolean isTabletDevice = false;
    private boolean isAll;

    public SearchListAdapter(Context context, List<MediaModel> data, boolean isAll) {
        super(context, 0, data);
        initialize(context);
        this.rowLayoutResourceId = R.layout.search_row;
        this.isAll = isAll;
    }

    private void initialize(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Read once from the debug mode flag; decides whether the description view is shown.
        isTabletDevice = BaseApplication.getInstance().getDebugMode();
    }

    @Override
    public MediaModel getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {

        if (row == null) {
            // A holder is created only for newly inflated rows; recycled rows already carry one in
            // their tag.
            row = inflater.inflate(rowLayoutResourceId, null);
            SearchViewHolder searchViewHolder = new SearchViewHolder(row);
            row.setTag(searchViewHolder);
        }

        SearchViewHolder holder = (SearchViewHolder) row.getTag();
        MediaModel mediaModel = getItem(position);
        row.setTag(R.id.thumbnail_layout, mediaModel);

        holder.thumbInfoLayout().bindData(mediaModel);
        holder.videoPropertyLayout().bindData(mediaModel);
        if (isTabletDevice) {
            holder.videoPropertyLayout().getDescriptionView().setVisibility(View.VISIBLE);
        } else {
            holder.videoPropertyLayout().getDescriptionView().setVisibility(View.GONE);
        }
        // Status binding and label setup run only when the row layout has a status label.
        if (null != holder.get_statusLabel())
            ItemStatusBinder.bindStatus(context, mediaModel, holder.get_statusLabel(), holder.watchedFadeView(), false, holder.progressBar(), null);


        if (null != holder.get_statusLabel())
            ActivityHelper.setupLabel(holder.get_statusLabel());

        // The type label is set only for the all-results list; otherwise it keeps whatever
        // visibility the layout gives it.
        if (isAll)
            setTypeLabel(mediaModel, holder);
        return row;
    }

    private void setTypeLabel(MediaModel media, SearchViewHolder holder) {
        // Episodes are labelled "Show", and other types show as they are. Example: "Episode"
        // becomes "Show", and "Movie" stays "Movie".
        String type = media.getType().equalsIgnoreCase("Episode") ? "Show" : media.getType();
        holder.typeLabel().setText(type);
        holder.typeLabel().setVisibility(View.VISIBLE);
    }
}

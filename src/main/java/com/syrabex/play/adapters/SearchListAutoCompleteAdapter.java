/*
 * Renders autocomplete search suggestions with one MediaModel title per row, reusing recycled rows
 * through the SuggestionViewHolder kept in their tag.
 */
package com.syrabex.play.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lanvevan.alt.R;
import com.syrabex.play.adapters.viewholders.SuggestionViewHolder;
import com.syrabex.play.altplayer.models.MediaModel;

import java.util.List;

public class SearchListAutoCompleteAdapter extends ArrayAdapter<MediaModel> {
    private Context context;
    private int rowLayoutResourceId;
    private LayoutInflater inflater;

    public SearchListAutoCompleteAdapter(Context context, List<MediaModel> data) {
        super(context, 0, data);
        initialize(context);
        this.rowLayoutResourceId = R.layout.search_row_auto_complete;
    }

    private void initialize(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public MediaModel getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        // Rows are inflated without a parent. A holder is created only for new rows and is read
        // from the tag for recycled ones.
        if (row == null) {
            row = inflater.inflate(rowLayoutResourceId, null);
            SuggestionViewHolder searchViewHolder = new SuggestionViewHolder(row);
            row.setTag(searchViewHolder);
        }

        SuggestionViewHolder holder = (SuggestionViewHolder) row.getTag();
        MediaModel mediaModel = getItem(position);
        setSearchItems(mediaModel, holder);

        return row;
    }

    /**
     * Only the title is shown; the rest of the MediaModel is ignored.
     */
    private void setSearchItems(final MediaModel mediaModel, SuggestionViewHolder holder) {
        holder.searchLabel().setText(mediaModel.getTitle());
    }

}

/*
 * Shows recent searches as a suggestion list, writing each RecentSearch's search string into a row
 * bound through SuggestionViewHolder.
 */
package com.syrabex.play.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lanvevan.alt.R;
import com.syrabex.play.adapters.viewholders.SuggestionViewHolder;
import com.syrabex.play.models.RecentSearch;

import java.util.List;

public class SearchSuggestionsAdapter extends ArrayAdapter<RecentSearch> {

    private LayoutInflater _inflater;
    private List<RecentSearch> _suggestionList;

    public SearchSuggestionsAdapter(Context context, List<RecentSearch> suggestionLists) {
        super(context, 0, suggestionLists);
        _inflater = LayoutInflater.from(context);
        _suggestionList = suggestionLists;
    }

    @Override
    public RecentSearch getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        // Recycled rows keep their holder in the tag, so only new rows are inflated and have their
        // views looked up.
        if (row == null) {
            row = _inflater.inflate(R.layout.search_suggestion_row, null);
            SuggestionViewHolder suggestionViewHolder = new SuggestionViewHolder(row);
            row.setTag(suggestionViewHolder);
        }

        SuggestionViewHolder holder = (SuggestionViewHolder) row.getTag();
        RecentSearch suggestionItem = getItem(position);
        holder.searchLabel().setText(suggestionItem.getSearchString());

        return row;
    }
}

/*
 * Holds the label view of one search suggestion row, found once in the row view so each bind can
 * reuse it.
 */
package com.syrabex.play.adapters.viewholders;

import android.view.View;

import com.lanvevan.alt.R;
import com.syrabex.play.custom.CustomTextView;

public class SuggestionViewHolder {

    private final CustomTextView _searchLabel;

    public SuggestionViewHolder(View root) {
        _searchLabel = (CustomTextView) root.findViewById(R.id.suggestion_label);
    }

    public CustomTextView searchLabel() {
        return _searchLabel;
    }

}

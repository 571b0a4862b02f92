/*
 * Holds the TextView of one FAQ child row, found once in the row view so each later bind can reuse
 * it without another lookup.
 */
package com.syrabex.play.adapters.viewholders;

import android.view.View;
import android.widget.TextView;

import com.lanvevan.alt.R;

public class FaqChildViewHolder {
    private TextView childText;

    public FaqChildViewHolder(View view) {
        childText = (TextView) view.findViewById(R.id.childTextView);
    }

    public TextView getChildText() {
        return childText;
    }
}

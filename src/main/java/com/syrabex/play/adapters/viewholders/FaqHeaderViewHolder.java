/*
 * Holds the TextView of one FAQ header row, found once in the given view and returned by its
 * getter each time it is needed.
 */
package com.syrabex.play.adapters.viewholders;

import android.view.View;
import android.widget.TextView;

import com.lanvevan.alt.R;

public class FaqHeaderViewHolder {

	private TextView headerText;

	public FaqHeaderViewHolder(View view) {
		this.headerText = (TextView) view.findViewById(R.id.headerTextView);
	}

	public TextView headerText() {
		return headerText;
	}

}

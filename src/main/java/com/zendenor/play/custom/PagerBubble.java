/*
 * Dot view with one extra drawable state, state_on_visit, that a state-list background can use to
 * draw visited dots differently. setVisitState toggles the state and refreshes the drawable state
 * only when the value actually changes.
 */
package com.zendenor.play.custom;

import com.syrabex.play.custom.CustomTextView;
import android.content.Context;
import android.util.AttributeSet;

import com.lanvevan.alt.R;

public class PagerBubble extends CustomTextView {

	private int[] STATE_ON_VISIT = { R.attr.state_on_visit };

	private boolean stateOnVisit;

	public PagerBubble(Context context) {
		super(context);
	}

	public PagerBubble(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PagerBubble(Context context, AttributeSet attrs, int defaultStyle) {
		super(context, attrs, defaultStyle);

	}

	protected int[] onCreateDrawableState(int extraSpace) {
		// Asks for one extra slot so mergeDrawableStates has room to add the custom state.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

		if (stateOnVisit) {
			mergeDrawableStates(drawableState, STATE_ON_VISIT);
		}

		return drawableState;
	}

	public void setVisitState(boolean isVisited) {
		if (stateOnVisit != isVisited) {
			stateOnVisit = isVisited;
			refreshDrawableState();
		}

	}
}

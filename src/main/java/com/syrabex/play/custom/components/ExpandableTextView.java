/*
 * Builds its own children in code: a text view capped at three lines, with an arrow button below
 * it. Both children send taps to this view's onClick, which flips one flag. The line cap and the
 * arrow icon are then both set from that flag.
 */
package com.syrabex.play.custom.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text shown collapsed to its first lines; a tap (on the text or its arrow button) shows all of
 * it, the next tap collapses it again. The arrow points the way a tap goes.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final int COLLAPSED_LINES = 3;

    protected TextView mTextView;
    protected ImageButton mButton;
    /**
     * Starts true to match the three-line cap and down arrow set in the constructor, and onClick
     * relies on the flag and the views staying in step.
     */
    private boolean collapsed = true;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mTextView = new TextView(context);
        mTextView.setMaxLines(COLLAPSED_LINES);
        mButton = new ImageButton(context);
        mButton.setImageResource(android.R.drawable.arrow_down_float);
        addView(mTextView);
        addView(mButton);
        mTextView.setOnClickListener(this);
        mButton.setOnClickListener(this);
    }

    public void setText(CharSequence text) {
        mTextView.setText(text);
    }

    public CharSequence getText() {
        return mTextView.getText();
    }

    @Override
    public void onClick(View view) {
        collapsed = !collapsed;
        // Integer.MAX_VALUE means no limit: a ten-line text shows 3 lines collapsed and all 10
        // expanded.
        mTextView.setMaxLines(collapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
        mButton.setImageResource(collapsed ? android.R.drawable.arrow_down_float : android.R.drawable.arrow_up_float);
    }
}

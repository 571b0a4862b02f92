/*
 * Expandable text view that keeps the superclass's toggle button (mButton) hidden and without an
 * image. Every constructor hides the button. setText, click handling and measuring each clear its
 * drawable after the superclass has run, so an image assigned during those calls does not stay.
 */
package com.syrabex.play.custom.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PlayExpandableTextView extends ExpandableTextView {
    public PlayExpandableTextView(Context context) {
        super(context);
        setArrowImageVisibility();
    }

    public PlayExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setArrowImageVisibility();
    }

    public PlayExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setArrowImageVisibility();
    }

    /**
     * Hides the arrow button.
     */
    private void setArrowImageVisibility() {
        // Any exception thrown while hiding the button is swallowed, so construction still
        // completes.
        try {
            mButton.setVisibility(View.GONE);
        } catch (Exception exception) {
            return;
        }
    }

    @Override
    public void setText(CharSequence text) {
        super.setText(text);
        mButton.setImageDrawable(null);
    }

    @Override
    public void onClick(View view) {
        // Clicks still reach the superclass toggle logic; only the button image is cleared
        // afterwards.
        passClickEvent(view);
    }

    private void passClickEvent(View view) {
        super.onClick(view);
        mButton.setImageDrawable(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mButton.setImageDrawable(null);
    }
}

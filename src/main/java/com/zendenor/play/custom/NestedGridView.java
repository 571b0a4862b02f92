/*
 * Lets a GridView take its full content height when its layout height is wrap_content. The measure
 * pass swaps in an AT_MOST spec with a very large bound and leaves the width and any fixed or
 * match_parent height as the parent gives them.
 */
package com.zendenor.play.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NestedGridView extends GridView {

    public NestedGridView(Context context) {
        super(context);
    }

    public NestedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int heightMeasure = heightMeasureSpec;

        // with wrap_content, measure tall enough to show every row
        if (getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
            // The bound is shifted right by two so it fits the MeasureSpec size bits, which share
            // the int with the two mode bits.
            heightMeasure = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasure);
    }
}

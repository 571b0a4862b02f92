package com.syrabex.play.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * A GridView for use inside a scrolling parent.
 */
public class NestedGridView extends GridView {

    public NestedGridView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedGridView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NestedGridView(Context context) {
        super(context);
    }

    @Override
    /**
     * When using grid view as nested in scroll view, the height is defaulted to that of least maximum
     * so we need to set a large height for grid view to draw children items at all once
     *
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        ViewGroup.LayoutParams params = getLayoutParams();
        if (params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec, which
            // reserves the top two bits for the mode. AT_MOST lets the grid measure every row, so
            // the parent scrolls it instead. This applies only when the layout height is
            // WRAP_CONTENT.
            int expandSpec = View.MeasureSpec.makeMeasureSpec(
                    Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

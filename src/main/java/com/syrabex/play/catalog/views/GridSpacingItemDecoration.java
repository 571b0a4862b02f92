/*
 * Gives RecyclerView grid items equal spacing by splitting the gap around each column into left
 * and right insets based on the item's column. With includeEdge, the outer edges and the top of
 * the first row also get the full spacing. Without it, spacing appears only between columns and
 * above every row after the first.
 */
package com.syrabex.play.catalog.views;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        if (includeEdge) {
            // Integer math, evaluated as (column * spacing) / spanCount. For spanCount 3 and
            // spacing 30, the left/right insets are 30/10, 20/20 and 10/30, so each outer edge is
            // 30 and each gap between neighbours is 10+20 = 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            // Only the first row has positions below spanCount. Later rows take their top gap from
            // the bottom inset of the row above.
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // For spanCount 3 and spacing 30, the insets are 0/20, 10/10 and 20/0, so the outer
            // edges get nothing and each inner gap is 20+10 = 30.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}

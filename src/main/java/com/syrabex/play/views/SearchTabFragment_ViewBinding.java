/*
 * Binds SearchTabFragment's three annotated views by id from the inflated layout, failing at bind
 * time if one is missing or of another type. unbind nulls them again, and a second unbind throws
 * IllegalStateException because the target is already cleared.
 */
package com.syrabex.play.views;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvevan.alt.R;
import com.syrabex.play.custom.swipeup.SwipeRefreshLayoutBottom;

public class SearchTabFragment_ViewBinding implements Unbinder {
    private SearchTabFragment target;

    @UiThread
    public SearchTabFragment_ViewBinding(SearchTabFragment target, View source) {
        this.target = target;

        target.noResultsLabel = Utils.findRequiredViewAsType(source, R.id.no_results_label, "field 'noResultsLabel'", TextView.class);
        target.searchGridView = Utils.findRequiredViewAsType(source, R.id.grid_view_search, "field 'searchGridView'", GridView.class);
        // Looked up as the custom bottom-refresh layout, which the fragment later registers as the
        // refresh listener on.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayoutBottom.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchTabFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.noResultsLabel = null;
        target.searchGridView = null;
        target.swipeRefreshLayout = null;
    }
}

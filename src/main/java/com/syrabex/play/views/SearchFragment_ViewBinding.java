/*
 * Binds SearchFragment's annotated view fields and its search-icon click. The constructor finds
 * each view by id in the inflated layout, casts it to the field's type and assigns it, then routes
 * taps on search_icon to onSearchIcon. unbind reverses this by nulling each field, detaching the
 * click listener and dropping the target, so a second unbind throws IllegalStateException.
 */
package com.syrabex.play.views;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvevan.alt.R;

public class SearchFragment_ViewBinding implements Unbinder {
    private SearchFragment target;

    /**
     * Kept only so unbind can remove the click listener set on it.
     */
    private View viewSearchIcon;

    @UiThread
    public SearchFragment_ViewBinding(final SearchFragment target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type throws at bind time, and the quoted text names
        // the field in that error.
        target.searchSuggestionGridView = Utils.findRequiredViewAsType(source, R.id.search_suggestion_grid_view, "field 'searchSuggestionGridView'", GridView.class);
        target._searchPageToolBar = Utils.findRequiredViewAsType(source, R.id.search_tool_bar, "field '_searchPageToolBar'", Toolbar.class);
        target.historyDeleteButton = Utils.findRequiredViewAsType(source, R.id.delete_icon, "field 'historyDeleteButton'", ImageView.class);
        target.recentSearchBottomLine = Utils.findRequiredViewAsType(source, R.id.recent_search_bottom_line, "field 'recentSearchBottomLine'", TextView.class);
        target.searchBottomLine = Utils.findRequiredViewAsType(source, R.id.search_bottom_line, "field 'searchBottomLine'", TextView.class);
        target.searchHeader = Utils.findRequiredViewAsType(source, R.id.searchHeader, "field 'searchHeader'", RelativeLayout.class);
        target._viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_drawer_options, "field '_viewPager'", ViewPager.class);
        target._tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_drawer_options, "field '_tabLayout'", TabLayout.class);
        // This view is not stored on the fragment; only its click is bound.
        view = Utils.findRequiredView(source, R.id.search_icon, "method 'onSearchIcon'");
        viewSearchIcon = view;
        // The debouncing listener drops a click that arrives while a previous one is still being
        // handled, so a quick double tap starts one search.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSearchIcon(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchFragment target = this.target;
        // Clearing target first is what makes a repeated call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchSuggestionGridView = null;
        target._searchPageToolBar = null;
        target.historyDeleteButton = null;
        target.recentSearchBottomLine = null;
        target.searchBottomLine = null;
        target.searchHeader = null;
        target._viewPager = null;
        target._tabLayout = null;

        viewSearchIcon.setOnClickListener(null);
        viewSearchIcon = null;
    }
}

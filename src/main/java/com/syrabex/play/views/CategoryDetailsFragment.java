/*
 * Full-screen page that shows a list of categories as tabs. onCreate reads two titles and the
 * category list from the arguments, and onCreateView inflates the layout and binds the pager and
 * tab layout. onViewCreated then hands both views, with the arguments' data, to a
 * CategoryTabsController. Each time the page resumes, onResume reports the first category's title
 * to analytics.
 */
package com.syrabex.play.views;

import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvevan.alt.R;
import com.syrabex.analytics.AnalyticsTracker;
import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.controllers.CategoryTabsController;
import com.syrabex.play.constants.AppConstants;
import com.syrabex.play.rest.model.content.Hotspot;

import java.util.List;

public class CategoryDetailsFragment extends BaseFragment2 {

    @BindView(R.id.tabs_viewpager)
    ViewPager _tabsViewPager;
    @BindView(R.id.tabs)
    TabLayout _tabLayout;

    private Unbinder unbinder;
    private String menuTitle;
    private String currentTitle;
    private List<Hotspot> categories;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragmentType(AppConstants.FragmentType.FRAGMENT_FULL_SCREEN);
        if (getArguments() != null) {
            currentTitle = getArguments().getString("currentTitle");
            menuTitle = getArguments().getString("menuTitle");
            // The list arrives as a Serializable under "categoryList" and is cast without a check;
            // when there are no arguments, all three fields stay null.
            categories = (List<Hotspot>) getArguments().getSerializable("categoryList");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.category_details, container, false);
        // Binding must happen here, before onViewCreated, because setupTabs uses the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupTabs();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both the page views and the tracked screen are named after the first category in the
        // list.
        AnalyticsTracker.getInstance().logPageView("Categories","", categories.get(0).getTitle());
        AnalyticsTracker.getInstance().logPageView("categories", new MediaModel());
        trackScreen("CategoryDetails", categories.get(0).getTitle());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void setupTabs() {
        CategoryTabsController controller = new CategoryTabsController(getContext(), this, _tabsViewPager, _tabLayout);
        controller.bindTabs(categories, currentTitle, menuTitle);
    }


    /**
     * Sets full-screen mode again each time the page is shown again.
     */
    @Override
    public void onFragmentVisible() {
        setFragmentType(AppConstants.FragmentType.FRAGMENT_FULL_SCREEN);
    }

}

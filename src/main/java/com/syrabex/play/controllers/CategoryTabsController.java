/*
 * Builds one SectionList per tile that has a link, hands the lists to a LandingTabsPagerAdapter on
 * the fragment's child fragment manager, links the TabLayout to the pager, and opens the tab whose
 * title matches currentTitle.
 */
package com.syrabex.play.controllers;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.syrabex.play.adapters.LandingTabsPagerAdapter;
import com.syrabex.play.rest.model.content.Hotspot;
import com.syrabex.play.views.CategoryDetailsFragment;
import com.zendenor.play.rest.model.content.SectionList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The tabs of the category pages: one tab per category tile of the rail, each showing the list its
 * link points at (fetched by the tab when it is shown). The tab of the tapped tile is selected.
 */
public class CategoryTabsController {

    private final CategoryDetailsFragment fragment;
    private final ViewPager viewPager;
    private final TabLayout tabLayout;

    public CategoryTabsController(Context context, CategoryDetailsFragment fragment, ViewPager viewPager, TabLayout tabLayout) {
        this.fragment = fragment;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
    }

    public void bindTabs(List<Hotspot> categories, String currentTitle, String menuTitle) {
        List<SectionList> lists = new ArrayList<>();
        int selected = 0;
        if (categories != null) {
            for (Hotspot category : categories) {
                // Tiles with no link URI are left out, so tab positions count only the tiles that
                // are kept.
                if (category.getLink() == null || category.getLink().getUri() == null) {
                    continue;
                }
                SectionList list = new SectionList();
                if (category.getId() != null) {
                    list.setId(category.getId());
                }
                list.setTitles(new HashMap<String, String>());
                // The titles map is empty, and a missing title becomes an empty tab label.
                list.setDefaultTitle(category.getTitle() == null ? "" : category.getTitle());
                // The link URI is stored as the list's external id, which is what points the tab
                // at its list.
                list.setExternal_id(category.getLink().getUri());
                if (category.getTitle() != null && category.getTitle().equals(currentTitle)) {
                    // Taken before the add, so lists.size() is the new tab's index. With duplicate
                    // titles, the last match wins.
                    selected = lists.size();
                }
                lists.add(list);
            }
        }
        viewPager.setAdapter(new LandingTabsPagerAdapter(fragment.getChildFragmentManager(), lists, menuTitle));
        tabLayout.setupWithViewPager(viewPager);
        // Handles the empty case: with no tiles kept, selected stays 0, and 0 < 0 is false, so no
        // item is set. Otherwise the pager opens directly on the tapped tile, without animation.
        if (selected < lists.size()) {
            viewPager.setCurrentItem(selected, false);
        }
    }
}

/*
 * Supplies one LandingTabContentFragment per SectionList as the pages of a tabbed pager, each
 * titled with its section title in upper case. With the first constructor, a page whose position
 * has an entry in the preloaded map is created with that data. The second constructor marks pages
 * as category pages and keeps the empty map.
 */
package com.syrabex.play.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zendenor.play.rest.model.content.SectionList;
import com.syrabex.play.views.LandingTabContentFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LandingTabsPagerAdapter extends FragmentStatePagerAdapter {


    private List<SectionList> mSectionListCollection = new ArrayList<>();
    /**
     * Keys are page positions; with the category constructor this map stays empty, so getItem
     * never finds preloaded data.
     */
    private Map<Integer, SectionList> mLoadedSectionListMap = new HashMap<>();
    private String mMenuTitle;
    private boolean mCategory = false;

    public LandingTabsPagerAdapter(FragmentManager fm, List<SectionList> sectionListCollection, Map<Integer, SectionList> loadedSectionListMap, String menuTitle) {
        super(fm);
        // clear and remove change this same list object passed in by the caller.
        mSectionListCollection = sectionListCollection;
        mLoadedSectionListMap = loadedSectionListMap;
        mMenuTitle = menuTitle;
    }

    public LandingTabsPagerAdapter(FragmentManager fragmentManager, List<SectionList> sectionListCollection, String menuTitle) {
        super(fragmentManager);
        mSectionListCollection = sectionListCollection;
        mMenuTitle = menuTitle;
        mCategory = true;
    }

    @Override
    public Fragment getItem(int position) {
        SectionList firstDataLoadedSectionList = mLoadedSectionListMap.get(position);
        if (firstDataLoadedSectionList == null) {
            return LandingTabContentFragment.newInstance(mSectionListCollection.get(position), mMenuTitle, mCategory);
        }
        return LandingTabContentFragment.newInstance(mSectionListCollection.get(position), firstDataLoadedSectionList, mMenuTitle, mCategory);
    }

    @Override
    public int getCount() {
        return mSectionListCollection.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mSectionListCollection.get(position).getTitle().toUpperCase();
    }

    public void clear() {
        mSectionListCollection.clear();
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mSectionListCollection.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged, so
        // clear and remove take effect on the pages already shown.
        return POSITION_NONE;
    }
}

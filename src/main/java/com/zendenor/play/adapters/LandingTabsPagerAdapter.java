/*
 * Supplies one SectionPageFragment per section as a tab page, titled with the section title in
 * upper case. A position that has an entry in the loaded-section map gets a page built with that
 * already loaded section, otherwise one built from the section alone. The first constructor starts
 * with an empty map and marks pages as category pages; the second takes the caller's map and
 * leaves the flag false. clear and remove edit the list, and because getItemPosition reports every
 * page as gone, all pages are rebuilt afterwards.
 */
package com.zendenor.play.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zendenor.play.rest.model.content.SectionList;
import com.zendenor.play.views.SectionPageFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LandingTabsPagerAdapter extends FragmentStatePagerAdapter {

    private List<SectionList> mSectionListCollection = new ArrayList<>();
    private Map<Integer, SectionList> mLoadedSectionListMap;
    private String mMenuTitle;
    private boolean mCategory = false;

    public LandingTabsPagerAdapter(FragmentManager fragmentManager,
                                   List<SectionList> sectionLists, String menuTitle) {
        super(fragmentManager);
        mLoadedSectionListMap = new HashMap<>();
        // The caller's list is stored as is, so clear and remove change that same list object.
        this.mSectionListCollection = sectionLists;
        this.mMenuTitle = menuTitle;
        mCategory = true;
    }


    public LandingTabsPagerAdapter(FragmentManager fragmentManager,
                                   List<SectionList> sectionLists, Map<Integer, SectionList> map, String menuTitle) {
        super(fragmentManager);
        mSectionListCollection = sectionLists;
        mLoadedSectionListMap = map;
        this.mMenuTitle = menuTitle;
    }

    public void clear() {
        mSectionListCollection.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mSectionListCollection.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Map keys are page positions, so a lookup at position 2 finds the section loaded for the
        // third tab.
        SectionList selectedSection = mLoadedSectionListMap.get(position);
        if (selectedSection == null) {
            return SectionPageFragment
                    .newInstance(mSectionListCollection.get(position), mMenuTitle, mCategory);
        } else {
            return SectionPageFragment
                    .newInstanceWithLoadedSection(mSectionListCollection.get(position), selectedSection, mMenuTitle, mCategory);
        }
    }

    @Override
    public int getItemPosition(Object arg0) {
        // POSITION_NONE: pages are always recreated on data change
        return -2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // toUpperCase with no locale argument uses the device's default locale.
        return mSectionListCollection.get(position).getTitle().toUpperCase();
    }

    public void remove(int position) {
        mSectionListCollection.remove(position);
        notifyDataSetChanged();
    }
}

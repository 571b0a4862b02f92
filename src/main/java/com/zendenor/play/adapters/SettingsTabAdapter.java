/*
 * Pages settings tabs. There is always an About tab, and an Account tab is put first when the user
 * is logged in. Tab titles live in a static list that each constructor rebuilds, so all instances
 * share the list built most recently. getItem picks fragments by the list's size, not by title,
 * and each fragment gets the same bundle. getItemPosition returns POSITION_NONE, so
 * notifyDataSetChanged recreates every page.
 */
package com.zendenor.play.adapters;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zendenor.play.datamanager.UserPreferences;
import com.zendenor.play.views.AboutFragment;
import com.zendenor.play.views.SettingsAccountFragment;
import com.lanvevan.alt.R;

import java.util.ArrayList;
import java.util.List;

public class SettingsTabAdapter extends FragmentStatePagerAdapter {

    /**
     * Static and shared by all instances, and changed by every constructor call.
     */
    public static List<String> TAB_HEADERS;
    private Bundle bundle;
    private Context context;
    private UserPreferences userPreferences = null;

    static {
        TAB_HEADERS = new ArrayList<>();
    }

    public SettingsTabAdapter(Context context, FragmentManager fm, Bundle bundle) {
        super(fm);
        this.context = context;
        this.bundle = bundle;
        this.userPreferences = UserPreferences.getInstance();
        fillTabArray();
    }

    private void fillTabArray() {
        // Clearing first stops repeated construction from adding duplicate titles.
        TAB_HEADERS.clear();
        TAB_HEADERS.add(context.getString(R.string.about));
        if (UserPreferences.getInstance().isLoggedIn())
            TAB_HEADERS.add(0, context.getString(R.string.account));

    }

    private Fragment getFragmentWithBundle(Fragment newFragment) {
        // Every fragment receives the same Bundle object as its arguments.
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public int getCount() {
        return TAB_HEADERS.size();
    }

    public int getIndexOfTab(String title) {
        return TAB_HEADERS.indexOf(title);
    }

    @Override
    public Fragment getItem(int position) {
        // For example, with 2 titles position 0 gives SettingsAccountFragment and position 1 gives
        // AboutFragment. With 1 title, position 0 gives AboutFragment.
        switch (position) {
            case 0:
                if (TAB_HEADERS.size() > 1) {
                    return getFragmentWithBundle(new SettingsAccountFragment());
                } else {
                    return getFragmentWithBundle(new AboutFragment());
                }

            case 1:
                return getFragmentWithBundle(new AboutFragment());
            default:
                if (TAB_HEADERS.size() > 1) {
                    return getFragmentWithBundle(new SettingsAccountFragment());
                } else {
                    return getFragmentWithBundle(new AboutFragment());
                }
        }
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // The title is upper-cased for display. Its position must be within TAB_HEADERS.
        String title = TAB_HEADERS.get(position).toString().toUpperCase();
        return title;
    }

    @Override
    public int getItemPosition(Object object) {
        // Treats every page as changed, so pages are rebuilt whenever the data changes.
        return POSITION_NONE;
    }


}

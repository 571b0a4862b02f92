/*
 * Pages the settings screen: one About tab, preceded by an Account tab when the user is logged in,
 * with every page fragment given the same argument bundle.
 */
package com.syrabex.play.adapters;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.lanvevan.alt.R;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.views.SettingsAboutFragment;
import com.zendenor.play.settings.account.AccountSettingFragment;

import java.util.ArrayList;
import java.util.List;

public class SettingsTabAdapter extends FragmentStatePagerAdapter {

    /**
     * Static, so all instances share one header list; each constructor call clears and rebuilds
     * it.
     */
    public static List<String> TAB_HEADERS = new ArrayList<>();
    private Context context;
    private Bundle bundle;
    private UserPreferences userPreferences;

    public SettingsTabAdapter(Context context, FragmentManager fm, Bundle bundle) {
        super(fm);
        this.context = context;
        this.bundle = bundle;
        userPreferences = UserPreferences.getInstance();
        fillTabArray();
    }

    private void fillTabArray() {
        TAB_HEADERS.clear();
        TAB_HEADERS.add(context.getString(R.string.about));
        if (UserPreferences.getInstance().isLoggedIn()) {
            // Inserting at index 0 puts Account first, so the headers become Account, About.
            TAB_HEADERS.add(0, context.getString(R.string.account));
        }
    }

    /**
     * Returns -1 when no tab has that name.
     */
    public int getIndexOfTab(String tabName) {
        return TAB_HEADERS.indexOf(tabName);
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                // Two headers means logged in, so position 0 is Account and 1 is About; with one
                // header, position 0 is About.
                return TAB_HEADERS.size() > 1 ? getFragmentWithBundle(new AccountSettingFragment()) : getFragmentWithBundle(new SettingsAboutFragment());
            case 1:
                return getFragmentWithBundle(new SettingsAboutFragment());
            default:
                return TAB_HEADERS.size() > 1 ?  getFragmentWithBundle(new AccountSettingFragment()) : getFragmentWithBundle(new SettingsAboutFragment());
        }
    }

    private Fragment getFragmentWithBundle(Fragment fragment) {
        // The same Bundle object is set on each fragment created.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return TAB_HEADERS.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return TAB_HEADERS.get(position).toUpperCase();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager recreate pages on notifyDataSetChanged, so the tabs follow
        // a rebuilt header list.
        return PagerAdapter.POSITION_NONE;
    }

}

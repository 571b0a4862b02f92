/*
 * Builds one search-result fragment for each entry in the inherited TAB_HEADERS list. Each
 * fragment gets its tab's header, the query and the autocomplete flag as arguments, plus the full
 * result map to display.
 */
package com.syrabex.play.adapters;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.views.SearchTabFragment;

import java.util.List;
import java.util.Map;

public class SearchTabAdapter extends BaseTabAdapter {
    Map<String, List<MediaModel>> _videoMap;
    String _query;
    private boolean isAutoComplete;

    public SearchTabAdapter(Context context, FragmentManager fm, Map<String, List<MediaModel>> videoMap, boolean isAutoComplete, String query) {
        super(context, fm);
        _videoMap = videoMap;
        this.isAutoComplete = isAutoComplete;
        _query = query;
    }
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new SearchTabFragment();
        Bundle args = new Bundle();
        args.putString("typeOfItem", TAB_HEADERS.get(position));
        args.putBoolean("isAutoComplete", isAutoComplete);
        args.putString("query",_query);
        fragment.setArguments(args);
        ((SearchTabFragment) fragment).showResultsFor(_videoMap,TAB_HEADERS,position);

        return fragment;
    }

    @Override
    public int getCount() {
        // Autocomplete always shows a single page at position 0, whatever the number of headers.
        return isAutoComplete ? 1 : TAB_HEADERS.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TAB_HEADERS.get(position).toUpperCase();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager rebuild every page after notifyDataSetChanged, so new
        // results replace the old fragments.
        return PagerAdapter.POSITION_NONE;
    }
}

/*
 * Feeds a pager with one page per entry in AppConstants.DRAWER_TAB_HEADERS. Pages are downloads
 * fragments or user preference list fragments, depending on which constructor built the adapter.
 * Every page created or restored is stored by position in childFragmentsMap and wired to
 * fragmentDataSetObserver. That observer sums the selected-for-deletion counts across all mapped
 * tabs and passes the total to the outer observer. Callers then use the map to gather the selected
 * items and to switch delete mode on every tab. setDataSetObserver must be called before any
 * fragment reports a change, and setOnScrollObserver before preference pages are created, because
 * getItem hands over the current callback.
 */
package com.zendenor.play.adapters;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.syrabex.downloadmanager.database.models.DownloadedMedia;
import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.constants.AppConstants;
import com.syrabex.play.interfaces.PlayDataSetObserver;
import com.syrabex.play.interfaces.ScrollCallback;
import com.syrabex.play.views.DownloadsFragment;
import com.syrabex.play.views.SelectableListFragment;
import com.syrabex.play.views.UserPreferenceListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds one tab per entry in AppConstants.DRAWER_TAB_HEADERS. A tab shows either downloads or a
 * user preference list, depending on the constructor used.
 */
public class UsePreferenceListListTabAdapter extends FragmentStatePagerAdapter {

    /**
     * Keyed by tab header text. A header with no entry gives its fragment a null list.
     */
    private HashMap<String, List<MediaModel>> userPreferenceMap = new HashMap<>();
    private String typeOfUserList;
    private ScrollCallback scrollCallback;
    /**
     * Entries are overwritten whenever a position is created or restored again.
     */
    private Map<Integer, SelectableListFragment> childFragmentsMap = new HashMap<>();
    private PlayDataSetObserver dataSetObserver;
    private  boolean isDowloadsview = false;

    /**
     * The reported position is ignored. With 2 items selected in one tab and 3 in another, the
     * outer observer receives 5.
     */
    PlayDataSetObserver fragmentDataSetObserver = new PlayDataSetObserver() {
        @Override
        public void onDataSetChanged(int itemPosition) {
          dataSetObserver.onDataSetChanged(getSelectedCountFromAllFragments());
        }
    };

    /**
     * Null map entries are skipped.
     */
    private int getSelectedCountFromAllFragments(){
        int count =0;
        for (Integer id : childFragmentsMap.keySet()) {
            SelectableListFragment fragment = childFragmentsMap.get(id);
            if(fragment != null) {
                count += fragment.getCountOfMediaToDelete();
            }
        }
        return count;
    }

    public UsePreferenceListListTabAdapter(FragmentManager fm, String typeOfUserList, HashMap<String, List<MediaModel>> userPreferenceMap) {
        super(fm);
        this.userPreferenceMap = userPreferenceMap;
        this.typeOfUserList = typeOfUserList;
    }

    /**
     * Downloads mode: userPreferenceMap stays empty, and getItem does not pass typeOfUserList on.
     */
    public UsePreferenceListListTabAdapter(FragmentManager fm, String typeOfUserList) {
        super(fm);
        isDowloadsview = true;
        this.typeOfUserList = typeOfUserList;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return AppConstants.DRAWER_TAB_HEADERS.get(position).toUpperCase();
    }

    @Override
    public int getCount() {
        return AppConstants.DRAWER_TAB_HEADERS.size();
    }

    @Override
    public Fragment getItem(int position) {

        if(isDowloadsview){
            Bundle args = new Bundle();
            args.putString("PAGE_TITLE", "downloads");
            // The "position" argument holds the tab's header text, not its index.
            args.putString("position", AppConstants.DRAWER_TAB_HEADERS.get(position));
            SelectableListFragment downloadsFragment = DownloadsFragment.newInstance(args);
            downloadsFragment.setDataSetObserver(fragmentDataSetObserver);
            childFragmentsMap.put(position,downloadsFragment);
            return downloadsFragment;
        }

        // Only preference pages get the scroll callback, and the value given is whatever was set
        // before this call.
        UserPreferenceListFragment fragment = UserPreferenceListFragment.newInstance(userPreferenceMap.get(AppConstants.DRAWER_TAB_HEADERS.get(position)), typeOfUserList);
        fragment.setDataSetObserver(fragmentDataSetObserver);
        fragment.setScrollCallback(scrollCallback);
        childFragmentsMap.put(position,fragment);
        return fragment;
    }

    /**
     * A page brought back takes the tab fragments its fragment manager kept, without getItem: they
     * are mapped and report to this adapter as new ones do.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The cast relies on every page from getItem being a SelectableListFragment, which is true
        // in both modes.
        SelectableListFragment fragment = (SelectableListFragment) super.instantiateItem(container, position);
        fragment.setDataSetObserver(fragmentDataSetObserver);
        childFragmentsMap.put(position, fragment);
        return fragment;
    }

    // Collects the downloaded items selected for deletion in all tabs
    public List<DownloadedMedia> getSelectedDownloadListToDelete(){
        // Results follow the map's key iteration, which a HashMap does not tie to tab order.
        List<DownloadedMedia> listToDelete = new ArrayList<>();
        for (Integer id : childFragmentsMap.keySet()) {
            SelectableListFragment fragment = childFragmentsMap.get(id);
            if(fragment != null) {
                listToDelete.addAll(fragment.getDownloadedMediaList());
            }
        }
        return listToDelete;
    }

    /**
     * Same walk over the mapped tabs as for downloads, but collects media models that are selected
     * for deletion.
     */
    public List<MediaModel> getSelectedMediaListToDelete(){
        List<MediaModel> listToDelete = new ArrayList<>();
        for (Integer id : childFragmentsMap.keySet()) {
            SelectableListFragment fragment = childFragmentsMap.get(id);
            if(fragment != null) {
                listToDelete.addAll(fragment.getMediaListToDelete());
            }
        }
        return listToDelete;
    }

    /**
     * Switches delete mode on every tab that has been created or restored.
     */
    public void notifyOnDeleteToAllFragments(boolean isEnabled){
        for (Integer id : childFragmentsMap.keySet()) {
            SelectableListFragment fragment = childFragmentsMap.get(id);
            if(fragment != null) {
               fragment.setDeleteOptionEnabled(isEnabled);
            }
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes the pager treat every page as changed on notifyDataSetChanged, so pages are
        // rebuilt and re-mapped through instantiateItem.
        return POSITION_NONE;
    }

    /**
     * Receives the combined selected count from fragmentDataSetObserver.
     */
    public void setDataSetObserver(PlayDataSetObserver dataSetObserver){
        this.dataSetObserver = dataSetObserver;
    }

    /**
     * Stored for preference pages created later; pages already created keep the callback they were
     * given.
     */
    public void setOnScrollObserver(ScrollCallback scrollCallback){
        this.scrollCallback = scrollCallback;
    }
}

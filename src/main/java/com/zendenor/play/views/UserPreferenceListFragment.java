/*
 * Shows one list of media, such as favourites or recently watched, in a GridView, using the list
 * and user type passed to newInstance. The adapter is a grid adapter when isDeviceAllowed is true
 * and a list adapter otherwise; the delete-selection methods delegate to it and return empty
 * results when there is none. Watch-progress broadcasts refresh the adapter. Reaching the end of
 * the scroll notifies an optional callback once for each new end position.
 */
package com.zendenor.play.views;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

import com.zendenor.downloadmanager.database.models.DownloadedMedia;
import com.zendenor.play.BaseApplication;
import com.zendenor.play.BaseDashBoardMenuOptionsActivity;
import com.zendenor.play.adapters.UserPreferenceAdapter;
import com.zendenor.play.adapters.UserPreferenceGridAdapter;
import com.zendenor.play.adapters.UserPreferenceListAdapter;
import com.zendenor.play.altplayer.models.MediaModel;
import com.zendenor.play.custom.CustomTextView;
import com.zendenor.play.interfaces.ScrollCallback;
import com.zendenor.play.utils.LocalizedStrings;
import com.lanvevan.alt.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class UserPreferenceListFragment extends MediaSelectionFragment {

    private List<MediaModel> mediaList;
    private UserPreferenceAdapter adapter;
    private WatchProgressUpdateReceiver progressReceiver;
    private ScrollCallback scrollCallback;
    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    private static final String KEY_MEDIA_LIST = "mediaList";
    private static final String KEY_USER_TYPE = "userType";

    /**
     * Holds the end position already reported to the scroll callback, so the same end is not
     * reported twice.
     */
    private int lastScrollEnd;
    private String userType;

    GridView gridView;
    CustomTextView emptyLabel;

    private UserPreferenceAdapter createAdapter() {
        return BaseApplication.getInstance().isDeviceAllowed() ?
                new UserPreferenceGridAdapter(getActivity(), mediaList, userType) :
                new UserPreferenceListAdapter(getActivity(), mediaList, userType);
    }

    /**
     * The list must be Serializable at runtime, such as an ArrayList, or the cast throws.
     */
    public static UserPreferenceListFragment newInstance(List<MediaModel> mediaList, String userType) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_MEDIA_LIST, (Serializable) mediaList);
        args.putString(KEY_USER_TYPE, userType);
        UserPreferenceListFragment fragment = new UserPreferenceListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments that newInstance sets; userType must be non-null, since
        // initialize calls equals on it.
        Bundle arguments = getArguments();
        mediaList = (List<MediaModel>) arguments.getSerializable(KEY_MEDIA_LIST);
        userType = (String) arguments.getString(KEY_USER_TYPE);
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a BaseDashBoardMenuOptionsActivity, because the cast throws otherwise;
        // the cast toolbar icon is hidden for this screen.
        final BaseDashBoardMenuOptionsActivity dashBoard = (BaseDashBoardMenuOptionsActivity) getActivity();
        dashBoard.setChromeCastToolBarIcon(false);
        return inflater.inflate(R.layout.pager_content_view, container, false);
    }

    private void registerProgressReceiver() {
        try {
            IntentFilter intentFilter = new IntentFilter("BROADCAST_UPDATE_VIDEO_WATCH_PROGRESS", "text/plain");
            getActivity().registerReceiver(progressReceiver, intentFilter);
        } catch (IntentFilter.MalformedMimeTypeException e) {
            e.printStackTrace();
        }
    }

    private void unregisterProgressReceiver() {
        try {
            // Unregistering a receiver that was never registered throws IllegalArgumentException,
            // and that exception is ignored.
            getActivity().unregisterReceiver(progressReceiver);
        } catch (IllegalArgumentException e) {

        }
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        gridView = (GridView) view.findViewById(R.id.pagerContentList);
        emptyLabel = (CustomTextView) view.findViewById(R.id.no_results_label);

        initialize();

        registerProgressReceiver();
    }

    private void initialize() {
        // The column count comes from integer resources, with separate values for allowed devices
        // and for others.
        if (BaseApplication.getInstance().isDeviceAllowed()) {
            int columnCount = getActivity().getResources().getInteger(R.integer.tab_search_grid_rows);
            gridView.setNumColumns(columnCount);
        } else {
            int columnCount = getActivity().getResources().getInteger(R.integer.phone_search_grid_rows);
            gridView.setNumColumns(columnCount);
        }
        // Created here, before onViewCreated registers it.
        progressReceiver = new WatchProgressUpdateReceiver();
        if (userType.equals("favoriteList")) {
            emptyLabel.setText(LocalizedStrings.getString("noFavouritesMessage"));
        } else if (userType.equals("recentList")) {
            emptyLabel.setText(LocalizedStrings.getString("noRecentlyWatchedMessage"));
        } else {
            emptyLabel.setText(LocalizedStrings.getString("noResultsFoundMessage"));
        }

        // A null or empty list, or a first item with no titles, shows the empty label and creates
        // no adapter. In that case the delete count stays 0 and refreshes do nothing.
        if (mediaList == null || mediaList.size() <= 0 || mediaList.get(0).getTitles() == null) {
            emptyLabel.setVisibility(android.view.View.VISIBLE);
            return;
        }

        adapter = createAdapter();
        gridView.setAdapter(adapter);
        adapter.setDataSetObserver(dataSetObserver);
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, first item 10 with 6 visible out of 16 reaches the end. When all
                // items fit on screen, this fires on the first layout.
                int lastItemVisible = firstVisibleItem + visibleItemCount;
                // The check fires again only after the total changes, such as when more items are
                // loaded.
                if (lastItemVisible == totalItemCount && lastScrollEnd != lastItemVisible) {
                    notifyScrollEnd();
                    lastScrollEnd = lastItemVisible;
                }
            }
        });
    }

    private void notifyScrollEnd() {
        if (scrollCallback == null) return;
        // Only notifies when a callback is set and the fragment is marked visible to the user.
        if (getUserVisibleHint()) {
            scrollCallback.onScrolled();
        }
    }

    @Override
    public List<DownloadedMedia> getDownloadedMedia() {
        // This fragment holds no downloaded media and returns null here.
        return null;
    }

    @Override
    public int getDeleteCount() {
        return adapter == null ? 0 : adapter.getCountOfMediaToDelete();
    }

    @Override
    public List<MediaModel> getMediaToDelete() {
        return adapter == null ? new ArrayList<>() : adapter.getMediaListToDelete();
    }

    @Override
    public void enableDeleteOption(boolean visible) {
        if (adapter != null)
            adapter.enableDeleteOption(visible);
    }

    @Override
    public void onDestroy() {
        // The adapter is notified before the fragment's own teardown.
        if (adapter != null) {
            adapter.onDestroyed();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterProgressReceiver();
    }

    public void refreshAdapter() {
        if (adapter == null) return;
        adapter.notifyDataSetChanged();
    }

    /**
     * Any progress broadcast redraws the current items from the adapter's data.
     */
    public class WatchProgressUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshAdapter();
        }
    }

    public void setScrollCallback(ScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }


}

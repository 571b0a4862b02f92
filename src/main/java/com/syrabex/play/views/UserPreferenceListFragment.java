/*
 * Shows a list of media in a grid, with a no-results message chosen by list type, and refreshes it
 * when watch progress changes. newInstance packs the list and type into arguments, and onCreate
 * reads them back. onViewCreated binds the views, builds the adapter, and registers a receiver
 * that redraws the grid on each progress broadcast. onDestroyView unregisters the receiver and
 * unbinds. Reaching the bottom of the grid calls a registered ScrollCallback once per new end
 * position. Delete selection is handed to the adapter, with empty results when no adapter was
 * built.
 */
package com.syrabex.play.views;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvevan.alt.R;
import com.syrabex.downloadmanager.database.models.DownloadedMedia;
import com.syrabex.play.BaseApplication;
import com.syrabex.play.adapters.UserPreferenceAdapter;
import com.syrabex.play.adapters.UserPreferenceGridAdapter;
import com.syrabex.play.adapters.UserPreferenceListAdapter;
import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.custom.CustomTextView;
import com.syrabex.play.interfaces.ScrollCallback;
import com.syrabex.play.utils.LocalizedStrings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A fragment listing the media of a user preference list, such as favourites or recently watched
 */
@SuppressLint("ValidFragment")
public class UserPreferenceListFragment extends SelectableListFragment {

    /**
     * The same keys are used by newInstance to write and by onCreate to read, so both sides must
     * change together.
     */
    private static final String MEDIA_LIST_KEY = "mediaList";
    private static final String USER_TYPE_KEY = "userType";

    @BindView(R.id.pagerContentList)
    GridView pagerContentGrid;

    @BindView(R.id.no_results_label)
    CustomTextView noResultsLabel;

    private Unbinder unbinder;
    private List<MediaModel> mediaList;
    private String userType;
    private UserPreferenceAdapter adapter;

    /**
     * Created in setupContent, which therefore has to run before registerProgressReceiver.
     */
    private WatchProgressUpdateReceiver progressReceiver;
    /**
     * Holds the end position that last fired notifyScrollEnd. It starts at 0, so the first time
     * the real bottom is reached it fires.
     */
    private int lastScrollEnd;
    private ScrollCallback scrollCallback;

    /**
     * The list is cast to Serializable, so callers must pass a serializable List implementation
     * such as ArrayList, or the cast throws ClassCastException.
     */
    public static UserPreferenceListFragment newInstance(List<MediaModel> mediaList, String userType) {
        Bundle args = new Bundle();
        args.putSerializable(MEDIA_LIST_KEY, (Serializable) mediaList);
        args.putString(USER_TYPE_KEY, userType);
        UserPreferenceListFragment fragment = new UserPreferenceListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // This is an unchecked cast that expects arguments written by newInstance. A fragment
        // built without arguments makes args null and throws here.
        mediaList = (List<MediaModel>) args.getSerializable(MEDIA_LIST_KEY);
        userType = args.getString(USER_TYPE_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pager_content_view, container, false);
        return view;
    }

    /**
     * Debug mode picks the grid adapter and otherwise the list adapter. Both get the same list and
     * type and are used only through the UserPreferenceAdapter type.
     */
    @NonNull
    private UserPreferenceAdapter createAdapter() {
        if (BaseApplication.getInstance().getDebugMode()) {
            return new UserPreferenceGridAdapter(getActivity(), mediaList, userType);
        } else {
            return new UserPreferenceListAdapter(getActivity(), mediaList, userType);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding has to come before setupContent, which reads the bound grid and label.
        unbinder = ButterKnife.bind(this, view);
        setupContent();

        // Registration comes after setupContent because progressReceiver is created there.
        registerProgressReceiver();
    }

    private void setupContent() {
        // The column count comes from a resource integer, and debug mode selects the tablet value.
        if (BaseApplication.getInstance().getDebugMode()) {
            pagerContentGrid.setNumColumns(getActivity().getResources().getInteger(R.integer.tab_search_grid_rows));
        } else {
            pagerContentGrid.setNumColumns(getActivity().getResources().getInteger(R.integer.phone_search_grid_rows));
        }
        progressReceiver = new WatchProgressUpdateReceiver();
        // userType must be non-null here. Any type other than the two named ones falls back to the
        // generic no-results text.
        if (userType.equals("favoriteList")) {
            noResultsLabel.setText(LocalizedStrings.getString("noFavouritesMessage"));
        } else if (userType.equals("recentList")) {
            noResultsLabel.setText(LocalizedStrings.getString("noRecentlyWatchedMessage"));
        } else {
            noResultsLabel.setText(LocalizedStrings.getString("noResultsFoundMessage"));
        }
        // An adapter is built only when the list is non-empty and its first item has titles.
        // Otherwise the label is shown and adapter stays null, so, for example, an empty list
        // gives getCountOfMediaToDelete 0.
        if (mediaList != null && mediaList.size() > 0 && mediaList.get(0).getTitles() != null) {
            adapter = createAdapter();
            pagerContentGrid.setAdapter(adapter);
            adapter.setDataSetObserver(dataSetObserver);
            pagerContentGrid.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {
                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Example: first visible 8 with 4 visible out of 12 gives 12, which equals the
                    // total, so the callback fires once and 12 is recorded. Later scroll events at
                    // the bottom see 12 again and stay quiet until the list grows and a new end,
                    // say 20, is reached.
                    int lastVisibleItem = firstVisibleItem + visibleItemCount;
                    if ((lastVisibleItem == totalItemCount) && (lastScrollEnd != lastVisibleItem)) {
                        notifyScrollEnd();
                        lastScrollEnd = lastVisibleItem;
                    }
                }
            });
        } else {
            noResultsLabel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver is unregistered before unbinding. An unregistered receiver's
        // IllegalArgumentException is swallowed, so teardown does not throw when registration
        // never happened.
        unregisterProgressReceiver();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void registerProgressReceiver() {
        try {
            // The filter needs both the action and the MIME type text/plain, so a broadcast
            // without that type does not reach the receiver. A malformed type is only printed, and
            // the receiver stays unregistered.
            getActivity().registerReceiver(progressReceiver, new IntentFilter("BROADCAST_UPDATE_VIDEO_WATCH_PROGRESS", "text/plain"));
        } catch (IntentFilter.MalformedMimeTypeException e) {
            e.printStackTrace();
        }
    }

    private void unregisterProgressReceiver() {
        try {
            getActivity().unregisterReceiver(progressReceiver);
        } catch (IllegalArgumentException e) {
            // Receiver was not registered
        }
    }

    /**
     * Asks the adapter to redraw from its current data. Before an adapter exists, this does
     * nothing.
     */
    public void notifyAdapterChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void notifyScrollEnd() {
        // The callback fires only while the user-visible hint is set, so pages that are not
        // showing in a pager do not report scroll ends.
        if (scrollCallback != null && getUserVisibleHint()) {
            scrollCallback.onScroll();
        }
    }

    @Override
    public void setDeleteOptionEnabled(boolean enabled) {
        if (adapter != null) {
            adapter.enableDeleteOption(enabled);
        }
    }

    @Override
    public int getCountOfMediaToDelete() {
        if (adapter == null) return 0;
        return adapter.getCountOfMediaToDelete();
    }

    @Override
    public List<MediaModel> getMediaListToDelete() {
        // Returns a fresh empty list rather than null when no adapter was built, so callers can
        // iterate without a check.
        if (adapter == null) return new ArrayList<>();
        return adapter.getMediaListToDelete();
    }

    @Override
    public List<DownloadedMedia> getDownloadedMediaList () {
        // Returns null, so callers of the shared interface must check before using the result.
        return null;
    }

    public void setScrollCallback(ScrollCallback callback) {
        this.scrollCallback = callback;
    }

    /**
     * Ignores the intent's contents and only redraws the adapter. Because registerReceiver is
     * called without a handler, onReceive runs on the main thread.
     */
    public class WatchProgressUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            notifyAdapterChanged();
        }
    }
}

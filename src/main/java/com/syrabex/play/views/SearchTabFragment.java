/*
 * Shows one category of search results in a grid and loads further pages when the user pulls up at
 * the bottom. showResultsFor must run before the view is created. It picks this tab's list from a
 * map of lists keyed by tab name, and stores the map both per instance and in a static field
 * shared by every tab. onViewCreated builds a SearchResultsController from that list, with the tab
 * key, autocomplete flag and query read from the fragment arguments. Loaded pages are grouped like
 * the first results and appended in place to the shared lists, after which the controller reads
 * this tab's list again. A watch-progress broadcast makes it refresh.
 */
package com.syrabex.play.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvevan.alt.R;
import com.syrabex.analytics.AnalyticsTracker;
import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.controllers.SearchExecutor;
import com.syrabex.play.controllers.SearchResultsController;
import com.syrabex.play.controllers.TabFragment;
import com.syrabex.play.custom.swipeup.SwipeRefreshLayoutBottom;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.rest.model.content.Elements;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.rest.services.ServiceCallback;
import com.syrabex.play.utils.LocalizedStrings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SearchTabFragment extends BaseFragment implements SwipeRefreshLayoutBottom.OnRefreshListener {

    private int pageOffset;
    private int resultCount = 0;
    private SearchResultsController resultsController;
    /**
     * Static, so every tab reads and grows the map passed by the latest showResultsFor call on any
     * instance.
     */
    private static Map<String, List<MediaModel>> sharedResults;
    private Map<String, List<MediaModel>> resultsByType;
    private List<MediaModel> currentList;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayoutBottom swipeRefreshLayout;
    @BindView(R.id.no_results_label)
    TextView noResultsLabel;
    @BindView(R.id.grid_view_search)
    GridView searchGridView;

    private UserPreferences userPreferences;
    private WatchProgressUpdateReceiver progressReceiver;
    private Unbinder unbinder;

    /**
     * results holds the tab keys in order and index picks this tab's key. With keys ["A", "B"] and
     * index 1, currentList becomes the map's list for "B". A key missing from the map leaves
     * currentList null.
     */
    public void showResultsFor(final Map<String, List<MediaModel>> resultsList, List<String> results, int index) {
        String key = results.get(index);
        this.currentList = resultsList.get(key);
        resultsByType = resultsList;
        sharedResults = resultsList;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a parent no view is made, so onViewCreated and the binding there do not run.
        if (container == null) {
            return null;
        }

        View searchData = inflater.inflate(R.layout.fragment_search, container, false);
        return searchData;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        noResultsLabel.setText(LocalizedStrings.get("noResultsFoundMessage"));
        initState();
        // Registered with the activity on each view creation and unregistered in onDestroyView,
        // matching the view's lifetime.
        registerProgressReceiver();
        // currentList comes from showResultsFor, so that call must come first.
        this.resultsController = new SearchResultsController((AppCompatActivity) getActivity(), searchGridView, currentList, getTypeOfItem(), noResultsLabel, isAutoComplete());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Can run before the view exists, which the null controller check covers. When the tab
        // becomes visible, it shows the current state of its list in the shared map.
        if (isVisibleToUser && (resultsController != null)) {
            resultsController.updateResults((sharedResults.get(getTypeOfItem())), isAutoComplete());
        }
    }

    private void initState() {
        progressReceiver = new WatchProgressUpdateReceiver();
        swipeRefreshLayout.setOnRefreshListener(this);
        userPreferences = UserPreferences.getInstance();
    }

    private String getTypeOfItem() {
        // Without arguments the tab key is "" and autocomplete is false. A missing key inside
        // present arguments gives null for the string instead.
        Bundle args = getArguments();
        if (args != null) {
            return args.getString("typeOfItem");
        }
        return "";
    }

    private boolean isAutoComplete() {
        Bundle args = getArguments();
        if (args != null) {
            return args.getBoolean("isAutoComplete");
        }
        return false;
    }

    private String getQuery() {
        Bundle args = getArguments();
        if (args != null) {
            return args.getString("query");
        }
        return "";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterProgressReceiver();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public void refreshResults() {
        if (resultsController != null) {
            resultsController.refresh();
        }
    }

    private void registerProgressReceiver() {
        try {
            // A filter with a MIME type only matches broadcasts with this action that also carry
            // the "text/plain" type.
            getActivity().registerReceiver(progressReceiver, new IntentFilter("BROADCAST_UPDATE_VIDEO_WATCH_PROGRESS", "text/plain"));
        } catch (IntentFilter.MalformedMimeTypeException e) {
            e.printStackTrace();
        }
    }

    private void unregisterProgressReceiver() {
        try {
            // Android throws IllegalArgumentException for a receiver that is not registered, and
            // that case is ignored.
            getActivity().unregisterReceiver(progressReceiver);
        } catch (IllegalArgumentException ie) {
            // receiver was not registered
        }
    }

    @Override
    public void onRefresh() {
        int maxListViewItemSize = getActivity().getResources().getInteger(R.integer.listViewLimit);
        // The next page starts after the items already held: if the "All" list holds 20 results,
        // the request uses offset 20, with the page size taken from the listViewLimit resource.
        // mergeResults grows that list, so each pull moves the offset forward.
        pageOffset = resultsByType.get("All").size();
        ArrayList<String> filters = new ArrayList<String>();
        loadSearchResults((AppCompatActivity) getActivity(), getQuery(), isAutoComplete(), maxListViewItemSize, pageOffset, filters);
    }

    private void loadSearchResults(final AppCompatActivity activity, final String query, final boolean autoComplete, int pageCount, int pageOffset, ArrayList<String> filters) {
        // The spinner stays on until a callback arrives, and both callbacks skip their work once
        // the fragment is detached.
        swipeRefreshLayout.setRefreshing(true);
        RestServiceFactory.getInstance().search(query, pageCount, pageOffset, filters, new ServiceCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResults((Elements) response);
            }

            @Override
            public void onFailure(Throwable error) {
                if (getActivity() != null) {
                    isLoadingActive();
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }

            // Autocomplete results go into a single-key map for the first tab, and full results
            // are split by groupByType. Both are appended to the shared lists before the
            // controller gets this tab's list, so it receives old and new items together.
            public void handleResults(Elements elements) {
                if (getActivity() != null) {
                    AnalyticsTracker.getInstance().logSearch(query, elements.getCount());
                    AnalyticsTracker.getInstance().logSectionView(TabFragment.sectionNames.get(0));
                    Map<String, List<MediaModel>> result;
                    if (autoComplete) {
                        result = buildAllResultsMap(elements);
                    } else {
                        result = groupByType(elements);
                    }

                    mergeResults(result);

                    resultsController.updateResults((sharedResults.get(getTypeOfItem())), autoComplete);

                    // Covers a response that arrives after unbind has cleared the view fields.
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }
        });
    }

    /**
     * Every item goes into the first list and into exactly one other: the second when its series
     * list is non-empty, else the third when its type equals "Movie" exactly, else the fourth. A
     * "Movie" with one series entry therefore lands in the second list, not the third.
     */
    private Map<String, List<MediaModel>> groupByType(Elements elements) {
        Map<String, List<MediaModel>> result = new HashMap<>();

        List<MediaModel> all = new ArrayList<MediaModel>();
        List<MediaModel> seriesList = new ArrayList<MediaModel>();
        List<MediaModel> movieList = new ArrayList<MediaModel>();
        List<MediaModel> others = new ArrayList<MediaModel>();

        for (MediaModel model : elements.getMedia()) {
            all.add(model);
            if (model.getSeries() != null && model.getSeries().size() > 0) {
                seriesList.add(model);
            } else {
                if (model.getType().equals("Movie")) {
                    movieList.add(model);
                } else {
                    others.add(model);
                }
            }
        }

        result.put(SearchExecutor.tabNames.get(0), all);
        result.put(SearchExecutor.tabNames.get(1), seriesList);
        result.put(SearchExecutor.tabNames.get(2), movieList);
        result.put(SearchExecutor.tabNames.get(3), others);

        return result;
    }

    private Map<String, List<MediaModel>> buildAllResultsMap(Elements elements) {
        Map<String, List<MediaModel>> result = new HashMap<>();

        List<MediaModel> all = new ArrayList<MediaModel>();
        all.addAll(elements.getMedia());
        result.put(SearchExecutor.tabNames.get(0), all);

        return result;
    }

    /**
     * Appends to the existing lists in place, so every tab holding the same map sees the new
     * items. Each key of newResults must already exist in sharedResults, since a missing one
     * yields null and the call throws.
     */
    public static void mergeResults(Map<String, List<MediaModel>> newResults) {
        Set<String> categories = newResults.keySet();
        for (String category : categories) {
            sharedResults.get(category).addAll(newResults.get(category));
        }
    }

    /**
     * Requires the host activity to be an AltInAppActivity; any other host fails the cast.
     */
    @Override
    public void hideLoading() {
        ((AltInAppActivity) getActivity()).hideProgressDialog();
    }

    @Override
    public boolean isLoadingActive() {
        // A detached fragment reports false instead of casting a null activity.
        if (getActivity() != null) {
            return ((AltInAppActivity) getActivity()).isProgressDialogShowing();
        }
        return false;
    }

    public class WatchProgressUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any matching broadcast re-runs the controller's refresh, which does nothing until
            // the controller exists.
            refreshResults();
        }
    }
}

/*
 * The constructor does the whole job. It refills the shared tab names from string resources,
 * records a submitted query as a recent search of the current profile, bumps the search counter
 * and requests the first page, sized by the listViewLimit resource. When the answer arrives it is
 * logged to analytics, grouped into per-tab lists keyed by the tab names, and set on the pager
 * through a new SearchTabAdapter. The static tabNames and latestSearch are shared by all searches
 * and read by SearchResultsController, so they reflect the latest constructor call.
 */
package com.syrabex.play.controllers;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanvevan.alt.R;
import com.syrabex.analytics.AnalyticsTracker;
import com.syrabex.play.adapters.SearchTabAdapter;
import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.models.RecentSearch;
import com.syrabex.play.rest.model.content.Elements;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.utils.AppUtils;
import com.syrabex.play.utils.LocalizedStrings;
import com.syrabex.play.utils.Logger;
import com.syrabex.play.views.SearchFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * Runs one search and shows its first page in the search screen's pager: one tab per result type
 * (all, shows, movies, videos), or only the "all" tab for an autocomplete search. A submitted
 * search is kept as a recent search of the current profile. Only the answer of the latest search
 * is shown; its tabs become the last built tabbed page (TabFragment.sectionNames).
 */
public class SearchExecutor {

    private static final String TAG = "SearchExecutor";

    /** Names of the result tabs, in tab order; they key the result lists. */
    public static List<String> tabNames = new ArrayList<>();

    /** Counts searches; an answer that arrives after a newer search started is dropped. */
    private static int latestSearch;

    public SearchExecutor(Context context, final SearchFragment fragment, final String query, Toolbar toolbar,
                          final ViewPager viewPager, final TabLayout tabLayout, final boolean autoComplete,
                          ArrayList<String> filters) {
        // The callbacks and the adapter get the application context rather than the one passed in.
        final Context appContext = context.getApplicationContext();
        // Refilled on every search, before the request, so groupByType and the result controllers
        // find four names in tab order.
        fillTabNames(appContext);
        // Autocomplete queries are not saved, so typing does not add to the recent searches.
        if (!autoComplete) {
            RecentSearch.createOrUpdate(new RecentSearch(query, System.currentTimeMillis(),
                    UserPreferences.getInstance().getProfileId()));
        }
        // Captured for this request. With search A and then search B, A's callbacks hold 1 and B's
        // hold 2, and latestSearch is 2, so a late answer to A is dropped.
        final int search = ++latestSearch;
        int pageSize = context.getResources().getInteger(R.integer.listViewLimit);
        RestServiceFactory.getInstance().search(query, pageSize, 0, filters, new Subscriber<Elements>() {
            @Override
            public void onNext(Elements elements) {
                // A fragment that is no longer added cannot give its child fragment manager, so
                // the answer is dropped in that case too.
                if (search != latestSearch || !fragment.isAdded()) {
                    return;
                }
                AnalyticsTracker.getInstance().logSearch(query, elements.getCount());
                Map<String, List<MediaModel>> results = groupByType(elements.getMedia(), autoComplete);
                viewPager.setAdapter(new SearchTabAdapter(appContext, fragment.getChildFragmentManager(),
                        results, autoComplete, query));
                tabLayout.setupWithViewPager(viewPager);
                // sectionNames is shared with other tabbed pages, so it is replaced wholesale: one
                // name for autocomplete, four otherwise.
                TabFragment.sectionNames.clear();
                TabFragment.sectionNames.addAll(autoComplete ? tabNames.subList(0, 1) : tabNames);
                viewPager.setVisibility(View.VISIBLE);
                // With only the "all" tab, the tab strip is hidden.
                tabLayout.setVisibility(autoComplete ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onError(Throwable e) {
                Logger.warn(TAG, "Search failed: " + e);
                // Errors stay silent for autocomplete, for a superseded search or for a detached
                // fragment, but each is still logged.
                if (search == latestSearch && !autoComplete && fragment.isAdded()) {
                    AppUtils.showMessage(appContext, LocalizedStrings.get("genericError"));
                }
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    private static void fillTabNames(Context context) {
        tabNames.clear();
        tabNames.add(context.getString(R.string.all));
        tabNames.add(context.getString(R.string.shows));
        tabNames.add(context.getString(R.string.movies));
        tabNames.add(context.getString(R.string.videos));
    }

    /**
     * Every item goes to the "all" list; a full search also sorts it into shows (it belongs to a
     * series), movies (type "Movie") or videos (the rest).
     */
    private static Map<String, List<MediaModel>> groupByType(List<MediaModel> media, boolean autoComplete) {
        Map<String, List<MediaModel>> results = new HashMap<>();
        List<MediaModel> all = new ArrayList<>();
        // The "all" list is always put in first, so every tab name used maps to a list, even when
        // media is null.
        results.put(tabNames.get(0), all);
        if (autoComplete) {
            if (media != null) {
                all.addAll(media);
            }
            return results;
        }
        List<MediaModel> shows = new ArrayList<>();
        List<MediaModel> movies = new ArrayList<>();
        List<MediaModel> videos = new ArrayList<>();
        results.put(tabNames.get(1), shows);
        results.put(tabNames.get(2), movies);
        results.put(tabNames.get(3), videos);
        if (media != null) {
            for (MediaModel model : media) {
                all.add(model);
                // Series membership is tested first, so an item with a series and type "Movie"
                // goes to shows. An item of type "Movie" with no series goes to movies, and every
                // other type goes to videos.
                if (model.getSeries() != null && model.getSeries().size() > 0) {
                    shows.add(model);
                } else if ("Movie".equals(model.getType())) {
                    movies.add(model);
                } else {
                    videos.add(model);
                }
            }
        }
        return results;
    }
}

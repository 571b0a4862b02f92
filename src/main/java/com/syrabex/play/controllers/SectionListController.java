/*
 * The constructor picks the list, hides every grid, shows the list view and displays any items the
 * list already holds. Otherwise the owner's call to onBecameVisible fetches the first page. fetch
 * and fetchNextPage share pendingRequest, so at most one request runs at a time, and each clears
 * it when it ends. show picks the adapter by content and attaches the scroll listener that drives
 * fetchNextPage. release unsubscribes and drops the views, and the callbacks check the fields it
 * nulls.
 */
package com.syrabex.play.controllers;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import com.syrabex.play.adapters.AbstractElementAdapter;
import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.adapters.CategoryAdapter;
import com.syrabex.play.adapters.FeaturedListAdapter;
import com.syrabex.play.adapters.NonFeaturedListAdapter;
import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.rest.model.content.Elements;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.utils.Logger;
import com.syrabex.play.utils.SingleScrollListView;
import com.syrabex.play.views.LandingTabContentFragment;
import com.zendenor.play.rest.model.content.SectionList;

import java.util.List;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import rx.Subscriber;

/**
 * Shows one home tab: the items of the tab's list, one row each, in the tab's list view. The items
 * come with the list (the loaded list if the tab has one, else the initial list); a list that has
 * none yet is fetched from its external id when the tab becomes visible. A list of categories
 * (hotspots) shows its tiles in the category grid; a "banner" list shows full-screen featured rows
 * (a row marked for an ad shows the rail's banner ad). The column grids of the layout stay hidden.
 * When the last row comes into view, the list's next page is fetched and added to the rows, until
 * the list's count is reached.
 */
public class SectionListController {

    private static final String TAG = "SectionListController";
    /**
     * Used when the "pageSize" preference is 0 or less.
     */
    private static final int DEFAULT_PAGE_SIZE = 10;

    private LandingTabContentFragment fragment;
    private Context context;
    private SectionList sectionList;
    private SingleScrollListView sectionListView;
    private GridView categoryGridView;
    private final String menuTitle;
    private AbstractElementAdapter adapter;
    /**
     * Non-null while a request runs. It blocks both a second first-page fetch and overlapping
     * next-page fetches.
     */
    private Subscriber<SectionList> pendingRequest;

    private final AbsListView.OnScrollListener pager = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Fires on every scroll callback while the last row is visible; the guards in
            // fetchNextPage keep this to one request. For example, with 20 rows, the first visible
            // at 15 and 5 visible, 15 + 5 = 20, so the next page is asked for.
            if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                fetchNextPage();
            }
        }
    };

    public SectionListController(LandingTabContentFragment fragment, Context context,
                                 SectionList initialList, SectionList loadedList,
                                 SingleScrollListView sectionListView,
                                 GridView categoryGridView,
                                 GridViewWithHeaderAndFooter fourColumnGridView,
                                 GridViewWithHeaderAndFooter threeColumnGridView,
                                 GridViewWithHeaderAndFooter threeColumnGridViewMob,
                                 GridViewWithHeaderAndFooter twoColumnGridViewMob,
                                 String menuTitle) {
        this.fragment = fragment;
        this.context = context;
        // A loaded list wins over the initial one, and the other one is not kept.
        this.sectionList = loadedList != null ? loadedList : initialList;
        this.sectionListView = sectionListView;
        this.categoryGridView = categoryGridView;
        this.menuTitle = menuTitle;
        // The category grid also starts hidden; show reveals it only for a hotspot list.
        hide(categoryGridView);
        hide(fourColumnGridView);
        hide(threeColumnGridView);
        hide(threeColumnGridViewMob);
        hide(twoColumnGridViewMob);
        sectionListView.setVisibility(View.VISIBLE);
        // Without items nothing is shown yet, and the fetch is left to onBecameVisible.
        if (hasItems(sectionList)) {
            show(sectionList.getElements());
        }
    }

    /** Fetches the tab's items the first time it is shown without any. */
    public void onBecameVisible() {
        // A null adapter means nothing is shown yet. With a request pending or no list, no fetch
        // starts.
        if (adapter == null && pendingRequest == null && sectionList != null) {
            fetch();
        }
    }

    /** Redraws the rows, so their watch progress is read again. */
    public void refreshWatchProgress() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Stops a pending fetch and lets go of the views. */
    public void release() {
        if (pendingRequest != null) {
            // Unsubscribing stops the pending callbacks. Clearing the field means a later
            // onBecameVisible is not blocked.
            pendingRequest.unsubscribe();
            pendingRequest = null;
        }
        if (sectionListView != null) {
            // Adapters are detached before the fields are nulled, so the views no longer hold this
            // controller's adapter.
            sectionListView.setAdapter(null);
        }
        if (categoryGridView != null) {
            categoryGridView.setAdapter(null);
        }
        sectionListView = null;
        categoryGridView = null;
        adapter = null;
        fragment = null;
        context = null;
    }

    private void fetch() {
        String url = sectionList.getExternalId();
        // A list without an external id cannot be fetched: the loading dialog is dismissed and the
        // tab stays empty.
        if (TextUtils.isEmpty(url)) {
            dismissLoading();
            return;
        }
        int pageSize = AppPreferences.getInstance().getInt("pageSize");
        pendingRequest = new Subscriber<SectionList>() {
            @Override
            public void onNext(SectionList list) {
                if (hasItems(list)) {
                    // The fetched items replace the list's own, so fetchNextPage counts and pages
                    // from them.
                    sectionList.setElements(list.getElements());
                    show(list.getElements());
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.warn(TAG, "List not loaded: " + url + ": " + e);
                // Cleared on error as well as on completion, so a later onBecameVisible can try
                // again.
                pendingRequest = null;
                dismissLoading();
            }

            @Override
            public void onCompleted() {
                pendingRequest = null;
                dismissLoading();
            }
        };
        // The first page always starts at offset 0.
        RestServiceFactory.getInstance().getSectionList(url, pageSize > 0 ? pageSize : DEFAULT_PAGE_SIZE, 0, pendingRequest);
    }

    private void show(Elements elements) {
        // After release these fields are null, so an answer that arrives late shows nothing.
        if (sectionListView == null || context == null) {
            return;
        }
        // Hotspots take precedence over media and series in the same elements. The category grid
        // gets no scroll listener, so a category list is never paged.
        if (elements.getHotspots() != null && !elements.getHotspots().isEmpty() && categoryGridView != null) {
            adapter = new CategoryAdapter(context, elements.getHotspots(), menuTitle);
            sectionListView.setVisibility(View.GONE);
            categoryGridView.setVisibility(View.VISIBLE);
            categoryGridView.setAdapter(adapter);
        } else {
            if (sectionList != null && "banner".equalsIgnoreCase(sectionList.getViewType())) {
                // Ad slots are added to the elements before the adapter is built, so the featured
                // rows include them.
                addAdSlots(elements);
                adapter = new FeaturedListAdapter(context, elements);
            } else {
                adapter = new NonFeaturedListAdapter(context, elements);
            }
            sectionListView.setAdapter(adapter);
            sectionListView.setOnScrollListener(pager);
        }
        // The loading dialog is dismissed whichever adapter was chosen.
        dismissLoading();
    }

    /** Fetches the page after the items shown (the rows' own lists grow as the adapter adds it). */
    private void fetchNextPage() {
        Elements elements = sectionList.getElements();
        // The offset counts real items only, leaving out ad slots. For example, 10 media entries
        // of which 2 are ad slots, and no series, give 8.
        int loaded = itemCount(elements.getMedia()) + itemCount(elements.getSeries());
        // No request while one is pending, after release, without an external id, or once the real
        // items reach the list's count.
        if (adapter == null || pendingRequest != null || loaded >= elements.getCount() || TextUtils.isEmpty(sectionList.getExternalId())) {
            return;
        }
        int pageSize = AppPreferences.getInstance().getInt("pageSize");
        pendingRequest = new Subscriber<SectionList>() {
            @Override
            public void onNext(SectionList list) {
                if (adapter != null && hasItems(list)) {
                    // The adapter check drops answers that arrive after release.
                    adapter.addNewElements(list.getElements());
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.warn(TAG, "Next page not loaded: " + e);
                // The error is only logged; the next scroll to the end tries again.
                pendingRequest = null;
            }

            @Override
            public void onCompleted() {
                pendingRequest = null;
            }
        };
        RestServiceFactory.getInstance().getSectionList(sectionList.getExternalId(), pageSize > 0 ? pageSize : DEFAULT_PAGE_SIZE, loaded, pendingRequest);
    }

    /** The items of a page list, less the ad slots put between them. */
    private static int itemCount(List<MediaModel> items) {
        int count = 0;
        for (int i = 0; items != null && i < items.size(); i++) {
            // Ad slots are the entries marked isAdRequired, as inserted by addAdSlots.
            count += items.get(i).isAdRequired() ? 0 : 1;
        }
        return count;
    }

    /**
     * Puts an ad slot after every "bannerAdInterval" items (the config's; 0 means none) between the
     * items the banner rows show (the series, else the media).
     */
    private static void addAdSlots(Elements elements) {
        int interval = AppPreferences.getInstance().getInt("bannerAdInterval");
        // The series list is used when it has entries, otherwise the media list; the chosen list
        // is changed in place.
        List<MediaModel> items = elements.getSeries() == null || elements.getSeries().isEmpty() ? elements.getMedia() : elements.getSeries();
        // Each insert shifts the later items by one, so the index steps by the interval plus one.
        // With an interval of 3 and 7 items, slots go in at 3 and at 7, giving 9 entries with a
        // slot after every three items.
        for (int i = interval; interval > 0 && i < items.size(); i += interval + 1) {
            MediaModel slot = new MediaModel();
            slot.setAdRequired(true);
            items.add(i, slot);
        }
    }

    private void dismissLoading() {
        if (fragment != null) {
            fragment.dismissDialog();
        }
    }

    private static boolean hasItems(SectionList list) {
        // A null list or null elements count as having no items.
        if (list == null || list.getElements() == null) {
            return false;
        }
        Elements elements = list.getElements();
        return (elements.getMedia() != null && !elements.getMedia().isEmpty())
                || (elements.getSeries() != null && !elements.getSeries().isEmpty())
                || (elements.getHotspots() != null && !elements.getHotspots().isEmpty());
    }

    private static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}

/*
 * Subclasses name the list type and supply the fetch, item extraction and delete calls. This base
 * class turns one fetched page of up to 50 items into four tab lists and gives them to the pager.
 * The constructor sets the four tab names and copies them into the shared drawer tab headers used
 * as list keys, then starts the first load, so the headers are filled before showItems runs.
 * Deletes count down a shared Counter and tell the callback once all requests have ended, failed
 * ones included.
 */
package com.syrabex.play.controllers;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanvevan.alt.R;
import com.syrabex.play.adapters.UserPreferenceAdapter;
import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.constants.AppConstants;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.interfaces.ContainerCallback;
import com.syrabex.play.interfaces.PlayDataSetObserver;
import com.syrabex.play.utils.Logger;
import com.syrabex.play.views.ContainerFragment;
import com.zendenor.play.adapters.UsePreferenceListListTabAdapter;
import com.zendenor.play.rest.model.content.UserProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

/**
 * Builds the tabs (all, shows, movies, videos) of one of the user's lists from the backend, and
 * deletes the picked items, or the whole list when nothing is picked.
 */
public abstract class TabController extends TabFragment {

    private static final String TAG = "TabController";
    /**
     * Only one request of this size is made, so items past the first 50 are never fetched.
     */
    private static final int PAGE_SIZE = 50;

    private final ContainerFragment container;
    protected final ViewPager viewPager;
    private final TabLayout tabLayout;
    protected final ContainerCallback callback;
    private final PlayDataSetObserver itemCountObserver;
    private final PlayDataSetObserver selectionObserver;
    protected final FragmentManager fragmentManager;
    protected UsePreferenceListListTabAdapter adapter;

    protected TabController(Context context, ContainerFragment container, ViewPager viewPager, TabLayout tabLayout,
                            ContainerCallback callback, PlayDataSetObserver itemCountObserver,
                            PlayDataSetObserver selectionObserver, FragmentManager fragmentManager) {
        this.container = container;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.callback = callback;
        this.itemCountObserver = itemCountObserver;
        this.selectionObserver = selectionObserver;
        this.fragmentManager = fragmentManager;
        // sectionNames gets a new list here, replacing whatever the last tabbed page left in it.
        sectionNames = new ArrayList<>();
        sectionNames.add(context.getString(R.string.all));
        sectionNames.add(context.getString(R.string.shows));
        sectionNames.add(context.getString(R.string.movies));
        sectionNames.add(context.getString(R.string.videos));
        AppConstants.DRAWER_TAB_HEADERS.clear();
        // showItems keys its lists with these headers, so they must hold the same four names in
        // the same order.
        AppConstants.DRAWER_TAB_HEADERS.addAll(sectionNames);
        // Called last, after every field is set, because its callbacks read them. It runs the
        // subclass hooks before the subclass constructor body.
        loadContent();
    }

    /** The list type the pages show ("favoriteList" or "recentList"). */
    protected abstract String getListType();

    protected abstract void fetch(int limit, int offset, Subscriber<UserProfile> subscriber);

    protected abstract List<MediaModel> getItems(UserProfile profile);

    protected abstract void deleteAll(Subscriber<UserProfile> subscriber);

    protected abstract void deleteItem(MediaModel media, Subscriber<UserProfile> subscriber);

    /** Fetches the list again and rebuilds the tabs. Signed out, the list is empty. */
    public void loadContent() {
        // No session token means signed out. The tabs are then built empty without a request, and
        // the item count becomes 0.
        if (!isSignedIn()) {
            showItems(new ArrayList<MediaModel>());
            return;
        }
        fetch(PAGE_SIZE, 0, new Subscriber<UserProfile>() {
            @Override
            public void onNext(UserProfile profile) {
                // A null from getItems is treated as an empty list.
                List<MediaModel> items = getItems(profile);
                showItems(items != null ? items : new ArrayList<MediaModel>());
            }

            @Override
            public void onError(Throwable e) {
                Logger.warn(TAG, "List not loaded: " + e);
                // A failed load shows empty tabs with a count of 0, the same as a signed-out user.
                showItems(new ArrayList<MediaModel>());
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /** Redraws the pages from the lists already loaded. */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setSelectMode(boolean selectMode) {
        if (adapter != null) {
            // Tells every tab page to enter or leave select mode. Before the first load there is
            // no adapter, and the call does nothing.
            adapter.notifyOnDeleteToAllFragments(selectMode);
        }
    }

    /**
     * Deletes the items picked on all tabs, or the whole list when none is picked; the callback
     * is told once every request has ended.
     */
    public void deleteSelectedItems() {
        if (!isSignedIn()) {
            // When signed out there is nothing to delete, so the callback is told at once.
            callback.onDeleteCompleted();
            return;
        }
        List<MediaModel> picked = adapter != null ? adapter.getSelectedMediaListToDelete() : new ArrayList<MediaModel>();
        // With no picks, or no adapter yet, the whole list is deleted with a single request.
        if (picked.isEmpty()) {
            deleteAll(new DeleteSubscriber(1));
            return;
        }
        // One counter is shared by all item requests. With 3 picks it starts at 3, and the
        // callback runs when the third request ends, in whatever order they end.
        Counter counter = new Counter(picked.size());
        for (MediaModel media : picked) {
            deleteItem(media, new DeleteSubscriber(counter));
        }
    }

    /** Series cards are deleted as series, everything else by its media id. */
    protected static boolean isSeries(MediaModel media) {
        return UserPreferenceAdapter.isSeries(media);
    }

    private boolean isSignedIn() {
        return !TextUtils.isEmpty(UserPreferences.getInstance().getSessionToken());
    }

    private void showItems(List<MediaModel> items) {
        // A container that is no longer added gets no new adapter, so a late answer is dropped.
        if (!container.isAdded()) {
            return;
        }
        HashMap<String, List<MediaModel>> lists = new HashMap<>();
        ArrayList<MediaModel> shows = new ArrayList<>();
        ArrayList<MediaModel> movies = new ArrayList<>();
        ArrayList<MediaModel> videos = new ArrayList<>();
        for (MediaModel media : items) {
            // A card counts as a show if isSeries says so or if it lists any series. Type "Movie"
            // is checked only after that.
            if (isSeries(media) || (media.getSeries() != null && media.getSeries().size() > 0)) {
                shows.add(media);
            } else if ("Movie".equals(media.getType())) {
                movies.add(media);
            } else {
                videos.add(media);
            }
        }
        // The all tab gets a copy of the list, in the order received.
        lists.put(AppConstants.DRAWER_TAB_HEADERS.get(0), new ArrayList<>(items));
        lists.put(AppConstants.DRAWER_TAB_HEADERS.get(1), shows);
        lists.put(AppConstants.DRAWER_TAB_HEADERS.get(2), movies);
        lists.put(AppConstants.DRAWER_TAB_HEADERS.get(3), videos);

        // The count passed on is the size of the all list.
        showTabs(new UsePreferenceListListTabAdapter(fragmentManager, getListType(), lists), items.size());
    }

    /** Shows the tabs of the adapter; count is the number of items in all. */
    protected void showTabs(UsePreferenceListListTabAdapter tabs, int count) {
        adapter = tabs;
        adapter.setDataSetObserver(selectionObserver);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Observers see the item count only after the pager has its new adapter.
        itemCountObserver.onDataSetChanged(count);
    }

    /** Ends one delete request; the last one to end tells the callback. */
    private class DeleteSubscriber extends Subscriber<UserProfile> {
        private final Counter counter;

        DeleteSubscriber(int requests) {
            this(new Counter(requests));
        }

        DeleteSubscriber(Counter counter) {
            this.counter = counter;
        }

        @Override
        public void onNext(UserProfile profile) {
        }

        @Override
        public void onError(Throwable e) {
            Logger.warn(TAG, "Delete failed: " + e);
            ended();
        }

        @Override
        public void onCompleted() {
            ended();
        }

        private void ended() {
            // A request counts as ended on either error or completion. The one that brings the
            // count to 0 tells the callback.
            if (--counter.left == 0) {
                callback.onDeleteCompleted();
            }
        }
    }

    private static class Counter {
        /**
         * Requests of one delete that have not ended yet.
         */
        int left;

        Counter(int requests) {
            left = requests;
        }
    }
}

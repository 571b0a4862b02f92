/*
 * Renders one row of a section screen, either as an auto-scrolling carousel pager or as a
 * RecyclerView grid or horizontal list fed by a paged list. onCreateView inflates the binding for
 * the chosen mode, and setSectionList sets up the layout manager, title and content source.
 * SectionListObserver then delivers data, and it either builds a CarousalPagerAdapter and starts
 * the shared timer or submits the list to SectionListAdapter. Taps from both adapters go through
 * SectionListClickHelper to favourite toggles, detail pages or playback. Playback checks access
 * over REST and runs the parental lock check, and onParentalLockCleared then starts PlayerActivity
 * or casts.
 */
package com.syrabex.play.catalog.views;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import android.content.Context;
import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanvevan.alt.R;
import com.crashlytics.android.Crashlytics;
import com.syrabex.analytics.AnalyticsTracker;
import com.syrabex.play.BaseApplication;
import com.syrabex.play.CastManager;
import com.syrabex.play.account.db.dao.WatchingHistoryDao;
import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.altplayer.views.PlayerActivity;
import com.zendenor.play.altsubscription.views.SubscriptionActivity;
import com.syrabex.play.catalog.FavouritesRealmObject;
import com.syrabex.play.catalog.Utility;
import com.syrabex.play.catalog.adapters.CarousalPagerAdapter;
import com.syrabex.play.catalog.adapters.SectionListAdapter;
import com.syrabex.play.catalog.adapters.SectionListClickListener;
import com.syrabex.play.catalog.common.ListMediaEntity;
import com.syrabex.play.catalog.common.MediaList;
import com.syrabex.play.catalog.db.entity.ListEntity;
import com.syrabex.play.catalog.db.entity.MediaEntity;
import com.syrabex.play.custom.DialogHandler;
import com.syrabex.play.databinding.FragmentCarousalRowBinding;
import com.syrabex.play.databinding.FragmentListBinding;
import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.detail.DetailPageActivity;
import com.syrabex.play.interfaces.DialogActionCallBack;
import com.syrabex.play.rest.model.content.MMResponse;
import com.syrabex.play.rest.model.content.Regional;
import com.zendenor.play.rest.model.content.UserProfile;
import com.syrabex.play.rest.requests.FavouriteRequest;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.rest.services.ServiceCallback;
import com.syrabex.play.utils.AppUtils;
import com.syrabex.play.utils.PlayerUtils;
import com.syrabex.play.utils.ClickGuard;
import com.syrabex.play.utils.LanguageUtil;
import com.syrabex.play.utils.Logger;
import com.syrabex.play.utils.LocalizedStrings;
import com.zendenor.play.parental_lock.ParentalLockViewmodel;
import com.zendenor.play.parental_lock.PlayListParentalLockCallback;

import io.realm.Realm;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import rx.Subscriber;

public class SectionListFragment implements PlayListParentalLockCallback {

    /**
     * Static, so it is shared by every instance and created by the first constructor on that
     * constructor's thread; callbacks are removed per runnable, so one row's removeHandler leaves
     * other rows' timers alone.
     */
    private static Handler customHandler;
    private String section_title;
    private String content_source;
    private boolean isCarousal;
    private boolean watchingSection;
    /**
     * Held weakly; most paths return early when get() yields null, so no work continues after the
     * host fragment is gone.
     */
    private WeakReference<SectionFragment> fragment;
    private FragmentListBinding fragmentListBinding;
    private RecyclerView mRecyclerView;
    private SectionListAdapter mAdapter = null;
    private RecyclerView.LayoutManager mLayoutManager = null;
    private FragmentCarousalRowBinding fragmentCarousalRowBinding;
    private CarousalPagerAdapter carousalPagerAdapter = null;
    /**
     * Set only by setupLayoutManager; true for any view_type other than "grid", and it controls
     * both the title visibility and the suffix of content_source.
     */
    private boolean viewTypeIsScroll = false;
    private DisplayMetrics displayMetrics;
    private UserPreferences userPreferences;
    /**
     * True once the observer has posted the carousel timer, so a later rebuild knows to cancel it
     * before posting again.
     */
    private boolean isFading = false;
    /**
     * Milliseconds between automatic page advances.
     */
    private long carousalScrollDuration;
    private float RATIO_SCALE = 0.8f;
    private SectionListObserver observer;
    private SectionListClickHelper clickListener;
    /**
     * Playback request waiting on the parental lock; media, mediaHref, seriesUid and
     * trailerPlayback are written before the check and read back by onParentalLockCleared, so a
     * newer request overwrites an older pending one.
     */
    private MediaEntity media;
    private String mediaHref;
    private String seriesUid;
    private boolean trailerPlayback;


    /**
     * Needs the fragment to be attached, since it reads display metrics from its activity's
     * window. Example: a stored carousalScrollDuration of 5 gives 5000 ms, and 0 or a negative
     * value falls back to 7000 ms.
     */
    public SectionListFragment(SectionFragment fragment, boolean isCarousal, String title) {
        this.fragment = new WeakReference<>(fragment);
        this.isCarousal = isCarousal;
        this.section_title = title;
        this.clickListener = new SectionListClickHelper();
        this.displayMetrics = new DisplayMetrics();
        this.fragment.get().getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.userPreferences = UserPreferences.getInstance();
        int duration = AppPreferences.getInstance().getInt("carousalScrollDuration") * 1000;
        this.carousalScrollDuration = ((duration > 0) ? duration : 7000);
        observer = new SectionListObserver();
        if (customHandler == null) {
            customHandler = new Handler();
        }
    }

    public void removeHandler() {
        if (customHandler != null && updateTimerThread != null) {
            customHandler.removeCallbacks(updateTimerThread);
        }
    }

    /**
     * Removes first so that repeated calls leave a single pending advance instead of stacking
     * several.
     */
    public void addHandler() {
        if (customHandler != null && updateTimerThread != null) {
            removeHandler();
            customHandler.postDelayed(updateTimerThread, carousalScrollDuration);
        }
    }

    /**
     * Re-sets the adapter so every page is rebuilt, then goes back to the first page.
     */
    public void carousalDataSetChanged() {
        if (carousalPagerAdapter != null && fragmentCarousalRowBinding.carousalPager != null) {
            fragmentCarousalRowBinding.carousalPager.setAdapter(carousalPagerAdapter);
            fragmentCarousalRowBinding.carousalPager.setCurrentItem(0);
        }
    }

    /**
     * Only the binding for the current mode is inflated and the other stays null, which is why the
     * title and favourite methods check for or rely on the right one.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (isCarousal) {

            fragmentCarousalRowBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_carousal_row, container, false);

            // The pager spans the full screen width and a fraction of the height given by
            // computeCarousalHeight.
            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(computeCarousalWidth(), computeCarousalHeight());

            fragmentCarousalRowBinding.carousalPager.setLayoutParams(layoutParams);

            return fragmentCarousalRowBinding.getRoot();

        } else {

            fragmentListBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_list, container, false);

            // Change animations are turned off on the next statement, so an item rebound in place
            // is redrawn without a cross-fade.
            mRecyclerView = fragmentListBinding.recyclerView;

            ((SimpleItemAnimator) mRecyclerView.getItemAnimator())
                    .setSupportsChangeAnimations(false);

            // The adapter is created only while the host fragment is alive; otherwise mAdapter
            // stays null, and later list paths check for that.
            if (fragment.get() != null) {

                mAdapter = new SectionListAdapter();

                mRecyclerView.setAdapter(mAdapter);
            }

            // Hidden until the observer delivers data for a scroll row, so an empty row shows no
            // orphan title.
            fragmentListBinding.titleText.setVisibility(View.GONE);

            return fragmentListBinding.getRoot();
        }
    }


    public void showTitle() {
        if (fragmentListBinding != null) {
            fragmentListBinding.titleText.setVisibility(View.VISIBLE);
        }
    }

    public void hideTitle() {
        if (fragmentListBinding != null) {
            fragmentListBinding.titleText.setVisibility(View.GONE);
        }
    }

    /**
     * With prefetch the content source becomes the section title plus "_carousal", e.g. "Home"
     * gives "home_carousal". Otherwise the layout manager is built on the first call only, and the
     * title and watching flag are refreshed. The adapter is emptied in both cases until the
     * observer supplies new data.
     */
    public void setSectionList(ListEntity listEntity, boolean prefetch) {

        if (fragment.get() == null) return;

        hideTitle();

        if (prefetch) {

            this.content_source = section_title.toLowerCase() + "_" + "carousal";

        } else if (mLayoutManager == null) {

            // determine what kind of view do we need - grid or scroll

            setupLayoutManager(listEntity);
        }

        if (mAdapter != null) {
            // Submitting null clears the items from a previous list so they are not shown under
            // the new title.
            mAdapter.submitList(null);
            mAdapter.notifyDataSetChanged();
        }

        if (!prefetch) {

            setTitle(listEntity);

            setupWatchingSection(listEntity);
        }
    }

    /**
     * Needs mAdapter from onCreateView. A view_type of exactly "grid" gives a grid whose column
     * count comes from Utility, and any other value gives a horizontal row that prefetches four
     * items ahead. The click listener is attached only here, so list items do nothing until this
     * has run.
     */
    private void setupLayoutManager(ListEntity listEntity) {

        int columns = Utility.calculateNoOfColumns(fragment.get().getContext());

        if (listEntity.view_type.equals("grid")) {

            viewTypeIsScroll = false;

            mAdapter.setGridLayout(true);

            mLayoutManager = new GridLayoutManager(fragment.get().getContext(), columns);

        } else {

            viewTypeIsScroll = true;

            mAdapter.setGridLayout(false);

            mLayoutManager = new LinearLayoutManager(fragment.get().getContext(), LinearLayoutManager.HORIZONTAL, false) {

                // Auto-measure lets the horizontal row size its height to its items.
                @Override
                public boolean isAutoMeasureEnabled() {
                    return true;
                }
            };

            ((LinearLayoutManager) mLayoutManager).setInitialPrefetchItemCount(4);
        }

        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setNestedScrollingEnabled(false);
        }

        mAdapter.setClickListener(clickListener);
    }

    /**
     * Uses the "default" entry of the titles map, or an empty title if there is none. The
     * placeholder "RegionalLanguageTitle" is replaced by the page title of the user's selected
     * regional language when one is found. Content source is derived before the text is
     * upper-cased for display.
     */
    private void setTitle(ListEntity listEntity) {

        String title = "";

        if (listEntity.titles != null && listEntity.titles.containsKey("default")) {
            title = listEntity.titles.get("default");
        }

        if (title.equalsIgnoreCase("RegionalLanguageTitle")) {

            Regional.UserLanguage userLanguage = LanguageUtil.getUserLanguage(UserPreferences.getInstance().getSelectedRegionalLanguage());
            if (userLanguage != null) {
                title = userLanguage.getPageTitle();
            }
        }

        setContentSource(title);

        fragmentListBinding.titleText.setText(title.toUpperCase());
    }

    private void setupWatchingSection(ListEntity listEntity) {

        // A row whose external_id contains "recently-watched" shows playback progress, and its
        // items with progress start playback directly on tap.
        watchingSection = listEntity.external_id.contains("recently-watched");

        if (mAdapter != null) {
            mAdapter.setHandlePlaybackProgress(watchingSection);
        }
    }

    /**
     * Depends on viewTypeIsScroll, which setupLayoutManager sets earlier in the same
     * setSectionList call. Example: section "Home" with a scroll row titled "New Releases" gives
     * "home_new_releases", and a grid row gives just "home".
     */
    private void setContentSource(String title) {

        this.content_source = section_title.toLowerCase();

        if (viewTypeIsScroll) {
            this.content_source = content_source
                    + "_"
                    + title.toLowerCase().replace(" ", "_");
        }
    }

    /**
     * Returns true only when both lists exist, the new one is non-empty, and they differ in size
     * or in the uid at some index. Example: [a, b] against [a, c] is true at index 1, and [a, b]
     * against [a, b] is false, so the observer keeps the current pager.
     */
    private boolean carousalDiff(ArrayList<MediaEntity> mediaEntities, ArrayList<MediaEntity> liveCarousalMediaEntity) {

        if (mediaEntities == null || liveCarousalMediaEntity == null) {
            return false;
        }

        if (mediaEntities.size() == 0) {
            return false;
        }

        if (mediaEntities.size() != liveCarousalMediaEntity.size()) {
            return true;
        } else {

            for (int i = 0; i < mediaEntities.size(); i++) {
                if (!mediaEntities.get(i).uid.equals(liveCarousalMediaEntity.get(i).uid)) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean isWatchingSection() {
        return watchingSection;
    }

    public SectionListObserver getObserver() {
        return observer;
    }

    /**
     * One instance serves both the carousel adapter and the list adapter and tells the two apart
     * by isCarousal.
     */
    private class SectionListClickHelper implements SectionListClickListener {

        @Override
        public void onClick(View cardView, int position) {

            // The network check comes before the double-tap guard, so every offline tap shows the
            // dialog.
            if (!AppUtils.isNetworkAvailable(fragment.get().getContext())) {
                networkError();
                return;
            }

            if (ClickGuard.isDoubleClick()) return;

            // A carousel tap is handled only if its position is within the pager's item count;
            // otherwise the list path runs, and only for a position inside the adapter's current
            // list.
            if (isCarousal
                    && carousalPagerAdapter.getCount() > 0
                    && position < carousalPagerAdapter.getCount()) {

                handleCarousalClick(cardView, position);
            } else if (mAdapter.getCurrentList() != null
                    && position < mAdapter.getCurrentList().size()) {

                handleListItemClick(cardView, position);
            }
        }
    }

    /**
     * Checks run in a fixed order: region block by tags, then customer group membership, then the
     * favourite icon, then play or details. The app's customer group is lower-cased before the
     * lookup, so only lower-case entries in customerGroups can match.
     */
    private void handleCarousalClick(View cardView, int position) {

        // handle carousal click

        if (fragment.get() == null) return;

        MediaEntity mediaEntity = carousalPagerAdapter.getMediaEntities().get(position);

        if (mediaEntity.tags != null && AppUtils.isBlockedInRegion(mediaEntity.tags)) {
            showDomainBlockCTA();
        } else if (mediaEntity.customerGroups != null
                && mediaEntity.customerGroups.size() > 0
                && !mediaEntity.customerGroups.contains(AppUtils.getCustomerGroup().toLowerCase())) {
            showDomainAccessErrorCTA();
        } else if (cardView.getId() == R.id.img_favourite) {

            if (!UserPreferences.getInstance().isLoggedIn()) {
                showCTA("requireLoginError");
            } else {

                // The current state is read from the icon's tag, and any tag other than the
                // unchecked drawable counts as already favourite, so that tap removes it.
                boolean isFavourite = (!(((ImageView) cardView).getTag(R.id.img_favourite)).equals(R.drawable.btn_favourite_unchecked));
                doToggleFavourite(mediaEntity, isFavourite, position);
            }

        } else {

            // Stops auto-scrolling before leaving for the player or detail page, so the pager does
            // not advance in the background.
            removeHandler();

            if (cardView.getId() == R.id.carousal_play_button) {
                carousalPlayback(mediaEntity);
            } else {
                carousalDetailsClick(mediaEntity);
            }

        }
    }

    private void handleListItemClick(View cardView, int position) {

        if (fragment.get() == null) return;

        if (position < 0) return;

        MediaEntity mediaEntity = mAdapter.getCurrentList().get(position);

        if (mediaEntity.tags != null && AppUtils.isBlockedInRegion(mediaEntity.tags)) {
            showDomainBlockCTA();
        } else if (mediaEntity.customerGroups != null
                && mediaEntity.customerGroups.size() > 0
                && !mediaEntity.customerGroups.contains(AppUtils.getCustomerGroup().toLowerCase())) {
            showDomainAccessErrorCTA();
        } else {

            // The video id is the second dash-separated part of the uid, so the href becomes
            // "/media/videos/" plus that number. A uid without a dash throws here.
            if (watchingSection && mediaEntity.playback_progress != null) {
                // only for watching section with pp, we will launch playback instead of detail page

                playMedia(mediaEntity,
                        "/media/videos/" + mediaEntity.uid.split("-")[1],
                        mediaEntity.tags,
                        mediaEntity.seriesUid);

            } else {
                listItemDetailsClick(mediaEntity);
            }

        }
    }

    /**
     * Sends type, href, series flag, numeric id and content source inside a single "Bundle" extra
     * and logs a carousel page view before starting the detail page.
     */
    private void carousalDetailsClick(MediaEntity mediaEntity) {

        if (fragment.get() == null) return;

        Intent intent = new Intent(fragment.get().getActivity(),
                DetailPageActivity.class);

        Bundle bundle = new Bundle();

        bundle.putString("typeOfItem", getItemType(mediaEntity));
        bundle.putString("href", getContentHref(mediaEntity));
        bundle.putBoolean("isSeries", isSeries(mediaEntity));
        bundle.putString("mediaId", getMediaId(mediaEntity));
        bundle.putString("contentSource", content_source);

        intent.putExtra("Bundle", bundle);

        AnalyticsTracker.getInstance().logCarousalPageView(section_title.toLowerCase(), mediaEntity, content_source);

        this.fragment.get().getActivity().startActivity(intent);
    }

    /**
     * The watch-history query runs on the database executor, so playMedia is reached off the main
     * thread. That is why playMedia and showCTA post their UI work to the activity's UI thread. A
     * series resumes its last watched episode from history, or else looks up its first episode
     * over REST.
     */
    private void carousalPlayback(MediaEntity mediaEntity) {

        if (fragment.get() == null) return;

        BaseApplication.getInstance().getDbHelper().getExecutor().execute(new Runnable() {
            @Override
            public void run() {

                WatchingHistoryDao watchingHistoryDao = BaseApplication.getInstance().getDatabase().watchingHistoryDao();

                if (isSeries(mediaEntity)) {

                    String lastWatchedEpisode = watchingHistoryDao.lastWatchedEpisode(UserPreferences.getInstance().getUserId(), mediaEntity.uid);

                    if (lastWatchedEpisode != null) {

                        // last watched episode is found

                        String href = "/media/videos/" + lastWatchedEpisode.split("-")[1];

                        playMedia(mediaEntity, href, mediaEntity.tags, mediaEntity.uid);

                    } else {

                        // last watched episode not found, now we have to find the first episode

                        String href = "/media/series/" + getMediaId(mediaEntity);

                        playFirstEpisode(mediaEntity, href);
                    }

                } else {

                    // a movie or episode encountered

                    String href = "/media/videos/" + getMediaId(mediaEntity);

                    playMedia(mediaEntity, href, mediaEntity.tags, null);
                }

            }
        });

    }

    /**
     * Same extras as the carousel path plus continueWatching, which is true when the item has
     * playback progress. It has no null check of its own and relies on handleListItemClick having
     * checked the fragment.
     */
    private void listItemDetailsClick(MediaEntity mediaEntity) {

        Intent intent = new Intent(fragment.get().getActivity(),
                DetailPageActivity.class);

        Bundle bundle = new Bundle();

        bundle.putString("typeOfItem", getItemType(mediaEntity));
        bundle.putString("href", getContentHref(mediaEntity));
        bundle.putBoolean("isSeries", isSeries(mediaEntity));
        bundle.putString("mediaId", getMediaId(mediaEntity));
        bundle.putBoolean("continueWatching", mediaEntity.playback_progress != null);
        bundle.putString("contentSource", content_source);

        AnalyticsTracker.getInstance().logSubsectionView(section_title.toLowerCase(), mediaEntity, content_source);

        intent.putExtra("Bundle", bundle);

        this.fragment.get().getActivity().startActivity(intent);
    }

    /**
     * Asks for up to 50 episodes with only uid, episodeNumber and tags, and plays the first one
     * whose episodeNumber is 1. If none of those 50 is episode 1, or the request fails, nothing
     * plays. The episode href takes the uid text after its first dash, and the series uid is
     * passed on for the player.
     */
    private void playFirstEpisode(MediaEntity mediaEntity, final String seriesHref) {

        HashMap<String, String> queryMap = new HashMap<>();

        queryMap.put("size", "50");
        queryMap.put("fields", "uid,episodeNumber,tags");

        // this method is called only when a series has to be played
        // it is used to find the first episode in that series

        RestServiceFactory.getInstance()
                .getEpisodeListing(mediaEntity.uid
                        , queryMap
                        , new ServiceCallback<MediaList>() {

                            @Override
                            public void onSuccess(MediaList mediaList) {

                                if (mediaList != null && mediaList.content != null) {

                                    for (MediaEntity episode : mediaList.content) {

                                        if (episode.episodeNumber == 1) {

                                            String episodeHref = "/media/videos/" + episode.uid.substring(episode.uid.indexOf("-") + 1);

                                            playMedia(episode, episodeHref, episode.tags, mediaEntity.uid);

                                            break;
                                        }

                                    }
                                }
                            }

                            @Override
                            public void onFailure(Throwable e) {

                            }
                        });
    }

    /**
     * The id is the last path segment parsed as an int, e.g. "/media/videos/123" gives 123. A
     * non-numeric segment throws NumberFormatException, and an id of zero or less plays nothing.
     * Items tagged "COMING SOON" or "type-trailer" go straight to the lock check. Other items need
     * an access check when logged in, or the "anonymous-access" tag when logged out.
     */
    private void playMedia(MediaEntity mediaEntity, String mediaHref, List<String> mediaTags, final String seriesUid) {

        if ((mediaHref != null) && (fragment.get() != null)) {

            String id = mediaHref.substring(mediaHref.lastIndexOf("/") + 1);

            int intId = Integer.parseInt(id);

            if (intId > 0) {

                if (fragment.get() == null) return;

                // Coming-soon items and trailers skip the access check and always play as
                // trailers, after the parental lock (onParentalLockCleared plays).
                trailerPlayback = mediaTags != null && (mediaTags.contains("COMING SOON") || mediaTags.contains("type-trailer"));
                if (trailerPlayback) {

                    // Stored in fields because the parental-lock callback carries no arguments.
                    this.media = mediaEntity;
                    this.mediaHref = mediaHref;
                    this.seriesUid = seriesUid;
                    // Posted to the UI thread because this call may come from the database
                    // executor.
                    Objects.requireNonNull(fragment.get().getActivity()).runOnUiThread(() -> new ViewModelProvider(fragment.get().requireActivity())
                            .get(ParentalLockViewmodel.class).check(mediaHref, fragment.get(), SectionListFragment.this));

                } else {
                    if (userPreferences.isLoggedIn()) {

                        // Only an "ok" status leads on to the parental lock check. A non-ok status
                        // sends unsubscribed users to the subscription screen and subscribed users
                        // to a domain access error dialog. A failed request shows nothing.
                        RestServiceFactory.getInstance().checkMediaAccess(intId, new ServiceCallback<MMResponse>() {

                            @Override
                            public void onSuccess(MMResponse mmResponse) {

                                if (mmResponse != null
                                        && mmResponse.getStatus() != null
                                        && mmResponse.getStatus().equals("ok")) {

                                    // The parental lock may ask its PIN first (onParentalLockCleared plays).
                                    SectionListFragment.this.media = mediaEntity;
                                    // trailerPlayback was already set false earlier in this call,
                                    // so the player started after the lock is told this is not a
                                    // trailer.
                                    SectionListFragment.this.mediaHref = mediaHref;
                                    SectionListFragment.this.seriesUid = seriesUid;
                                    new ViewModelProvider(fragment.get().requireActivity()).get(ParentalLockViewmodel.class)
                                            .check(mediaHref, fragment.get(), SectionListFragment.this);

                                } else if (!userPreferences.isSubscribed()) {
                                    showCTA("subscribeNowMessage");
                                } else {
                                    showCTA(LocalizedStrings.getString("kDomainAccessError"));
                                }
                            }

                            @Override

                            public void onFailure(Throwable e) {

                            }
                        });

                    } else {

                        // Logged-out playback skips both the access check and the parental lock,
                        // and is allowed only for items tagged "anonymous-access".
                        if (mediaTags == null || !mediaTags.contains("anonymous-access")) {
                            showCTA("requireLoginError");
                        } else {
                            Objects.requireNonNull(fragment.get().getActivity()).runOnUiThread(() -> invokePlayer(mediaEntity, mediaHref, false, seriesUid));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onParentalLockCleared() {
        // Replays the request saved by playMedia, including whether it was a trailer.
        invokePlayer(media, mediaHref, trailerPlayback, seriesUid);
    }

    /** The PIN was not given: nothing plays. */
    @Override
    public void onParentalLockCheckFailed() {
    }

    /**
     * Casts when a cast device is connected, otherwise starts PlayerActivity with the deeplink and
     * content source. For a series the numeric part after the first dash is passed as series_id,
     * e.g. "series-42" gives 42.
     */
    private void invokePlayer(MediaEntity mediaEntity, String mediaHref, boolean isTrailerPlayback, final String seriesUid) {

        AnalyticsTracker.getInstance().logCarousalPlayEvent(section_title, mediaEntity, content_source);

        if (CastManager.getInstance().isConnected()) {
            getMediaDetails(mediaHref, isTrailerPlayback);
        } else {
            if (fragment.get() == null) return;

            Intent intent = new Intent(fragment.get().getActivity(), PlayerActivity.class);

            intent.putExtra("deeplink", mediaHref);
            intent.putExtra("content_source", content_source);
            intent.putExtra("event_source", content_source);

            if (seriesUid != null) {
                intent.putExtra("series_id", Integer.parseInt(seriesUid.substring(seriesUid.indexOf("-") + 1)));
            }

            intent.putExtra("is_trailer_playback", isTrailerPlayback);
            intent.putExtra("has_buffer_campaign_tag", mediaEntity.tags != null && mediaEntity.tags.contains("buffer_campaign"));

            fragment.get().getActivity().startActivity(intent);
        }
    }

    /**
     * Runs on the UI thread because callers include network and executor callbacks. The two keys
     * "requireLoginError" and "subscribeNowMessage" open the subscription screen, and any other
     * message is shown as the text of an error dialog.
     */
    private void showCTA(final String message) {

        if (fragment.get() == null) return;

        fragment.get().getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {

                if (message == "requireLoginError"
                        || message == "subscribeNowMessage") {

                    fragment.get().getActivity().startActivity(new Intent(fragment.get().getActivity(), SubscriptionActivity.class));

                } else {

                    DialogHandler.handleError(
                            fragment.get().getActivity(),
                            message,
                            SectionListFragment.class.getSimpleName(),
                            AppPreferences.getInstance());

                }
            }
        });
    }

    /**
     * Called only from the click paths, which run on the UI thread.
     */
    private void showDomainBlockCTA() {
        DialogHandler.showPlayDialog(fragment.get().getActivity(), LocalizedStrings.getString("contentNotAccessibleInYourCountry"), LocalizedStrings.getString("buttonGoBack"));
    }

    private void showDomainAccessErrorCTA() {
        DialogHandler.showPlayDialog(fragment.get().getActivity(), LocalizedStrings.getString("kDomainAccessError"), LocalizedStrings.getString("buttonGoBack"));
    }

    /**
     * Used only for casting. Trailers start from zero, and other media first fetch the user's
     * saved progress. If the details request fails, nothing is cast.
     */
    private void getMediaDetails(String deeplink, boolean isTrailer) {
        RestServiceFactory.getInstance().getMediaDetails(deeplink, new Subscriber<MediaModel>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(MediaModel mediaModel) {
                if (!isTrailer) {
                    getMediaProgress(mediaModel.getId(), mediaModel, isTrailer);
                } else {
                    play(0L, mediaModel, isTrailer);
                }
            }
        });
    }

    /**
     * The progress string is parsed as an int and converted by PlayerUtils. If the request fails,
     * casting still starts, from zero.
     */
    private void getMediaProgress(int mediaId, final MediaModel mediaModel, boolean isTrailer) {

        RestServiceFactory.getInstance().getVideoProgress(mediaId, new Subscriber<UserProfile>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                play(0L, mediaModel, isTrailer);
            }

            @Override
            public void onNext(UserProfile userProfile) {
                long progress = PlayerUtils.convertProgress(Integer.parseInt(userProfile.getProgress()));
                play(progress, mediaModel, isTrailer);
            }
        });
    }


    /**
     * With an active session, media already loaded on the receiver is not loaded again, so a
     * repeat tap does not restart it.
     */
    private void play(long progress, final MediaModel mediaModel, boolean isTrailer) {

        if (CastManager.getInstance().isSessionActive()) {
            if (!(CastManager.getInstance().isMediaLoaded(mediaModel.getId()))) {
                PlayerUtils.castMedia(progress, mediaModel, isTrailer);
            }
        } else {
            PlayerUtils.castMedia(progress, mediaModel, isTrailer);
        }
    }


    /**
     * Any uid containing "series" is a "Show"; everything else, including a null entity, is a
     * "Video".
     */
    private String getItemType(MediaEntity mediaEntity) {

        if (mediaEntity != null) {

            if (mediaEntity.uid.contains("series")) {
                return "Show";
            }
        }

        return "Video";
    }

    /**
     * Example: "series-42" gives "/media/series/42".
     */
    private String getContentHref(MediaEntity mediaEntity) {

        String id = mediaEntity.uid.split("-")[1];

        return getItemType(mediaEntity).equals("Show") ? "/media/series/" + id : "/media/videos/" + id;
    }

    private boolean isSeries(MediaEntity mediaEntity) {
        return getItemType(mediaEntity).equals("Show");
    }

    private String getMediaId(MediaEntity mediaEntity) {

        // Takes the second dash-separated part; a uid with no dash throws
        // ArrayIndexOutOfBoundsException.
        String id = mediaEntity.uid.split("-")[1];
        return id;
    }

    /**
     * Integer division runs before the multiply. Example with 1080 pixels of height: debug mode
     * gives 1080/5*3 = 648, otherwise 1080/3*2 = 720.
     */
    private int computeCarousalHeight() {
        int height;
        if (BaseApplication.getInstance().getDebugMode()) {
            height = (displayMetrics.heightPixels / 5) * 3;
        } else {
            height = (displayMetrics.heightPixels / 3) * 2;
        }
        return height;
    }

    private int computeCarousalWidth() {
        int width = displayMetrics.widthPixels;
        return width;
    }

    /**
     * Advances one page without animation and wraps from the last page to the first, e.g. with
     * five items index 4 goes to 0. It then schedules itself again. If anything throws before the
     * repost, the exception is logged and auto-scrolling stops until addHandler or a rebuild posts
     * it again.
     */
    private Runnable updateTimerThread = new Runnable() {

        public void run() {
            try {

                if (carousalPagerAdapter != null && carousalPagerAdapter.getMediaEntities() != null && carousalPagerAdapter.getMediaEntities().size() > 0
                        && fragmentCarousalRowBinding.carousalPager.getCurrentItem() == carousalPagerAdapter.getMediaEntities().size() - 1) {
                    fragmentCarousalRowBinding.carousalPager.setCurrentItem(0, false);
                } else {
                    fragmentCarousalRowBinding.carousalPager.setCurrentItem(fragmentCarousalRowBinding.carousalPager.getCurrentItem() + 1, false);
                }
                // Clearing pending runs first keeps a single scheduled advance.
                customHandler.removeCallbacks(updateTimerThread);
                customHandler.postDelayed(this, carousalScrollDuration);

            } catch (Exception e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
        }
    };

    /* Favourites */

    private void doToggleFavourite(MediaEntity mediaEntity, boolean remove, int position) {

        // remove comes from the icon state read in handleCarousalClick; true unfavourites and
        // false favourites.
        boolean isSeries = mediaEntity.uid.contains("series");

        if (remove) {
            makeMediaUnFavorite(mediaEntity, isSeries, position);
        } else {
            makeMediaFavorite(mediaEntity, isSeries, position);
        }
    }

    /**
     * Sends the numeric id with the series flag. Only an "ok" status leads to storing the Realm
     * entry, and the pager is reset in the transaction callback to redraw the heart icon while
     * staying on the tapped page.
     */
    private void makeMediaFavorite(MediaEntity mediaEntity, boolean isSeries, int position) {

        if (!userPreferences.isLoggedIn()) {
            return;
        }

        FavouriteRequest favouriteRequest = new FavouriteRequest(mediaEntity.uid.split("-")[1].toString(), isSeries);

        RestServiceFactory.getInstance().addToFavourites(favouriteRequest, new ServiceCallback<UserProfile>() {

            @Override
            public void onSuccess(UserProfile userProfile) {
                // Only on an "ok" status is the local favourite stored; once it is written, the
                // pager is reset to redraw the heart icon, staying on the tapped page.
                if (userProfile.getStatus().equalsIgnoreCase("ok")) {

                    MediaModel mediaModel = new MediaModel();
                    // The id is the uid text after the first dash, parsed as an int.
                    mediaModel.setId(Integer.parseInt(mediaEntity.uid.substring(mediaEntity.uid.indexOf("-") + 1)));

                    FavouritesRealmObject favouritesRealmObject = new FavouritesRealmObject();
                    favouritesRealmObject.setMediaId(mediaModel.getId());
                    FavouritesRealmObject.createOrUpdateFavouritesRealm(favouritesRealmObject, new Realm.Transaction.Callback() {
                        @Override
                        public void onSuccess() {
                            fragmentCarousalRowBinding.carousalPager.setAdapter(carousalPagerAdapter);
                            fragmentCarousalRowBinding.carousalPager.setCurrentItem(position);
                        }
                    });

                    AnalyticsTracker.getInstance().logContentFavourite(mediaModel, getContentHref(mediaEntity), "init");
                }
            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * The removal path is "series/" or "media/" followed by the numeric id, chosen by the uid
     * containing "series".
     */
    private void makeMediaUnFavorite(MediaEntity mediaEntity, boolean isSeries, int postion) {

        if (!userPreferences.isLoggedIn()) {
            return;
        }

        String mediaHref;

        if (isSeries) {
            mediaHref = "series/" + mediaEntity.uid.split("-")[1].toString();
        } else {
            mediaHref = "media/" + mediaEntity.uid.split("-")[1].toString();
        }

        RestServiceFactory.getInstance().removeFavourite(mediaHref, new ServiceCallback<UserProfile>() {

            @Override
            public void onSuccess(UserProfile userProfile) {
                if (userProfile.getStatus().equalsIgnoreCase("ok")) {

                    MediaModel mediaModel = new MediaModel();
                    mediaModel.setId(Integer.parseInt(mediaEntity.uid.substring(mediaEntity.uid.indexOf("-") + 1)));

                    // Unlike the add path, the pager is reset right after the local delete instead
                    // of waiting for a transaction callback.
                    FavouritesRealmObject.deleteEntry(mediaModel.getId());

                    fragmentCarousalRowBinding.carousalPager.setAdapter(carousalPagerAdapter);
                    fragmentCarousalRowBinding.carousalPager.setCurrentItem(postion);

                    AnalyticsTracker.getInstance().logContentFavourite(mediaModel, getContentHref(mediaEntity), "remove");
                }
            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    private void checkIsFavorite(MediaEntity mediaEntity, int position, ArrayList<Boolean> isFavList) {

        if (!userPreferences.isLoggedIn()) {
            return;
        }
    }

    /* Favourites */

    protected void showToast(String message) {
        // Uses the application context, so the toast does not need an attached activity.
        Toast.makeText(BaseApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Retry only re-checks connectivity: if still offline the dialog appears again, and if online
     * it just closes without repeating the tap.
     */
    private void networkError() {
        if (fragment.get() != null) {
            DialogHandler.showPlayDialog(fragment.get().getContext(), "networkErrorForRegisteredUser", LocalizedStrings.getString("buttonRetryMultiple"), LocalizedStrings.getString("buttonCancelMultiple"), new DialogActionCallBack() {
                @Override
                public void ok() {
                    if (!AppUtils.isNetworkAvailable(fragment.get().getContext())) {
                        networkError();
                    }
                }

                @Override
                public void cancel() {

                }
            });
        }
    }

    /**
     * list_id must be set through setListId before the first non-empty list arrives, because
     * onChanged compares it by intValue. Lists whose first item carries a different list_id are
     * ignored.
     */
    public class SectionListObserver implements Observer<PagedList<ListMediaEntity>> {

        Integer list_id = null;

        SectionListObserver() {
        }

        public Integer getListId() {
            return list_id;
        }

        public void setListId(Integer list_id) {
            this.list_id = list_id;
        }

        @Override
        public void onChanged(@Nullable PagedList<ListMediaEntity> list) {

            Logger.debug("SectionListFragment", "onChanged called for list : " + list_id);

            if (list != null && list.size() > 0) {

                if (list.get(0) != null) {

                    if (list.get(0).list_id != null) {

                        if (this.list_id.intValue() == list.get(0).list_id.intValue()) {

                            if (fragment.get() == null) return;

                            // The pager is rebuilt only when none exists yet or carousalDiff
                            // reports changed content. isFavList is passed empty, since its size
                            // argument only sets capacity.
                            if (isCarousal && list.size() > 0) {

                                ArrayList<MediaEntity> mediaEntities = new ArrayList<>();
                                mediaEntities.addAll(list);

                                ArrayList<Boolean> isFavList = new ArrayList<>(mediaEntities.size());
                                if (carousalPagerAdapter != null) {
                                    if (carousalPagerAdapter != null) {
                                        if (!carousalDiff(mediaEntities, carousalPagerAdapter.getMediaEntities())) {
                                            return;
                                        }
                                    } else {
                                        return;
                                    }
                                }

                                carousalPagerAdapter = new CarousalPagerAdapter(fragment.get().getContext(),
                                        mediaEntities,
                                        isFavList,
                                        clickListener);

                                fragmentCarousalRowBinding.carousalPager.setAdapter(carousalPagerAdapter);

                                fragmentCarousalRowBinding.carousalIndicator.setViewPager(fragmentCarousalRowBinding.carousalPager);

                                // In debug mode neighbouring pages peek in from both sides and the
                                // pager is scaled vertically by RATIO_SCALE.
                                if (BaseApplication.getInstance().getDebugMode()) {
                                    fragmentCarousalRowBinding.carousalPager.setClipToPadding(false);
                                    fragmentCarousalRowBinding.carousalPager.setPageMargin(60);
                                    fragmentCarousalRowBinding.carousalPager.setPadding(300, 0, 300, 0);
                                    fragmentCarousalRowBinding.carousalPager.setScaleY(RATIO_SCALE);
                                }

                                // Cancels the timer from an earlier build so a rebuild does not
                                // leave two advances running.
                                if (isFading) {
                                    isFading = false;
                                    customHandler.removeCallbacks(updateTimerThread);
                                }

                                // start auto scrolling the carousal
                                customHandler.postDelayed(updateTimerThread, 3000);
                                // The first advance comes after 3 seconds and later ones after
                                // carousalScrollDuration, since the timer reposts itself.
                                isFading = true;

                            } else if (mAdapter != null) {

                                // Only scroll rows show their title once data arrives; grid rows
                                // keep it hidden.
                                if (viewTypeIsScroll) {
                                    showTitle();
                                }

                                mAdapter.submitList(list);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A linear layout manager that never scrolls vertically.
     */
    private class CustomLinearLayoutManager extends LinearLayoutManager {

        public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public boolean canScrollVertically() {
            return false;
        }
    }
}

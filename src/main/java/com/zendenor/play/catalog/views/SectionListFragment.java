/*
 * Shows one row of a catalog section page, either an auto-rotating carousel pager or a horizontal
 * or grid list of media, and turns taps on its items into detail pages, favourite changes or
 * playback. The parent SectionFragment is held weakly and supplies the activity and context for
 * every dialog and navigation step. setSectionList prepares the row (layout manager, title,
 * content source, rotation timer), and the inner SectionListObserver then fills the carousel
 * adapter or submits pages to the list adapter, but only for the list id it was given. Playback
 * runs as a chain of asynchronous calls: playMedia stores the request in fields, fetches media
 * details, and getDataFromDetail picks parental lock, access check, login prompt or age popup
 * before the player or cast starts. The delayed callbacks (popup button, PIN result) read those
 * shared fields, so a newer request replaces an older pending one.
 */
package com.zendenor.play.catalog.views;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.zendenor.analytics.AnalyticsTracker;
import com.zendenor.downloadmanager.DownloadManager;
import com.zendenor.play.BaseApplication;
import com.zendenor.play.ChromeCastController;
import com.zendenor.play.MainActivity;
import com.zendenor.play.NotificationSource;
import com.zendenor.play.account.db.dao.WatchingHistoryDao;
import com.zendenor.play.altplayer.models.MediaModel;
import com.zendenor.play.altplayer.views.PlayerActivity;
import com.zendenor.play.altsubscription.catalog.adapters.CarouselAdapter;
import com.zendenor.play.altsubscription.catalog.adapters.CarouselClickListener;
import com.zendenor.play.altsubscription.catalog.adapters.CarouselItem;
import com.zendenor.play.altsubscription.views.SubscriptionActivity;
import com.zendenor.play.catalog.FavouritesRealmObject;
import com.zendenor.play.catalog.Utility;
import com.zendenor.play.catalog.adapters.SectionListAdapter;
import com.zendenor.play.catalog.adapters.SectionListClickListener;
import com.zendenor.play.catalog.common.ListMediaEntity;
import com.zendenor.play.catalog.common.MediaList;
import com.zendenor.play.catalog.db.entity.ListEntity;
import com.zendenor.play.catalog.db.entity.MediaEntity;
import com.zendenor.play.custom.DialogHandler;
import com.zendenor.play.databinding.FragmentCarousalRowBinding;
import com.zendenor.play.databinding.FragmentListBinding;
import com.zendenor.play.datamanager.AppPreferences;
import com.zendenor.play.datamanager.UserPreferences;
import com.zendenor.play.detail.DetailPageActivity;
import com.zendenor.play.dialogs.popup.PopupDialogs;
import com.zendenor.play.interfaces.DialogActionCallBack;
import com.zendenor.play.logging.ErrorLogger;
import com.zendenor.play.parental_lock.ParantalLock;
import com.zendenor.play.parental_lock.ParentalLockScreen;
import com.zendenor.play.parental_lock.ParentalLockViewmodel;
import com.zendenor.play.parental_lock.ParentalLockViewmodelFactory;
import com.zendenor.play.rest.model.content.MMResponse;
import com.zendenor.play.rest.model.content.Regional;
import com.zendenor.play.rest.model.content.UserProfile;
import com.zendenor.play.rest.requests.FavouriteRequest;
import com.zendenor.play.rest.services.RestServiceFactory;
import com.zendenor.play.rest.services.ResponseCallback;
import com.zendenor.play.utils.AltUtil;
import com.zendenor.play.utils.AppLogger;
import com.zendenor.play.utils.ClickDebouncer;
import com.zendenor.play.utils.DownloadNotificationReceiver;
import com.zendenor.play.utils.LanguageUtil;
import com.zendenor.play.utils.LocalizedStrings;
import com.zendenor.play.utils.PlaybackUtil;
import com.zendenor.play.views.BaseFragment;
import com.lanvevan.alt.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * A simple {@link Fragment} subclass.
 */
public class SectionListFragment extends BaseFragment implements DialogInterface.OnClickListener {
    /**
     * Fixed at construction and decides which layout onCreateView inflates; setSectionList
     * receives its own flag, which picks the setup branch.
     */
    private final boolean isCarousal;
    /**
     * Lowercased, this forms the base of content_source and is sent with analytics events.
     */
    private final String section_title;
    /**
     * One click helper serves the whole list; setupLayoutManager attaches it to the list adapter.
     */
    private final SectionListClickHelper clickListener;
    /**
     * Parent held weakly; most paths check get() for null before building intents or dialogs from
     * the parent's activity.
     */
    private final WeakReference<SectionFragment> fragment;
    private final SectionListObserver observer;
    /**
     * Filled once in the constructor from the parent activity's default display; the carousel
     * pager size is derived from it.
     */
    private final DisplayMetrics displayMetrics;
    private final UserPreferences userPreferences;
    /**
     * Milliseconds between automatic carousel page advances.
     */
    private final long carousalScrollDuration;
    /**
     * Prefix read once at construction and put in front of every carousel image URL; when the
     * preference flag is off it is empty, so image URLs are used as built.
     */
    private final String cloudinaryUrl = AppPreferences.getInstance().getBoolean("isCloudinaryEnabled") ? AppPreferences.getInstance().getString("cloudinaryKey") : "";
    public ParentalLockViewmodelFactory parentalLockViewmodelFactory;
    public ParentalLockViewmodel parentalLockViewmodel;
    /**
     * Set to true after the carousel adapter is first built; if it is already true at that point,
     * rotation is stopped instead of left running.
     */
    private boolean isFading = false;
    /**
     * True when the bound list's external id marks it as recently watched; list taps on items with
     * playback progress then play directly instead of opening details.
     */
    private boolean watchingSection = false;
    private FragmentListBinding fragmentListBinding;
    /**
     * Source label sent to analytics and to the player and detail intents; built by setSectionList
     * for carousels and by setContentSource for lists.
     */
    private String content_source;
    private SectionListAdapter mAdapter = null;
    private RecyclerView mRecyclerView;
    /**
     * Null until setupLayoutManager runs; setSectionList configures the list only once, so a later
     * list entity cannot switch between grid and scroll.
     */
    private RecyclerView.LayoutManager mLayoutManager = null;
    private CarouselAdapter carouselAdapter;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this fragment, and
     * rotation callbacks run there.
     */
    private final Handler carouselRotationHandler = new Handler();
    /**
     * True for non-grid (horizontal) lists; it decides whether the title is shown and whether
     * content_source gets a layout suffix.
     */
    private boolean viewTypeIsScroll = false;
    /**
     * Advances the carousel one page with animation, or jumps back to the first page without
     * animation when the last item is showing; with 5 items and page 4 current it goes to page 0.
     * It reposts itself, so it repeats every carousalScrollDuration until removeHandler cancels
     * it.
     */
    private final Runnable updateTimerThread = new Runnable() {
        public void run() {
            try {
                // With no adapter or no items the first branch is skipped and the pager is still
                // asked to move forward one page.
                if (carouselAdapter != null && (carouselAdapter.getItems() != null && carouselAdapter.getItems().size() > 0)
                        && fragmentCarousalRowBinding.carousalPager.getCurrentItem() == carouselAdapter.getItems().size() - 1) {
                    fragmentCarousalRowBinding.carousalPager.setCurrentItem(0, false);
                } else {
                    fragmentCarousalRowBinding.carousalPager.setCurrentItem(fragmentCarousalRowBinding.carousalPager.getCurrentItem() + 1, true);
                }
                // The repost sits inside the try, so an exception before it ends the rotation loop
                // until startHandler schedules it again.
                carouselRotationHandler.postDelayed(this, carousalScrollDuration);
            } catch (Exception exception) {
                exception.printStackTrace();
                ErrorLogger.logger.logException(exception);
            }
        }
    };
    private FragmentCarousalRowBinding fragmentCarousalRowBinding;
    private CompositeDisposable downloadMediaDisposable;
    /**
     * Pending playback request written by playMedia and read by later callbacks (age popup, PIN
     * result, access check, trailer path).
     */
    private MediaEntity media;
    private String mediaHref;
    /**
     * Boxed flag for the pending request: reset to false by playMedia and set to true by
     * getDataFromDetail for coming-soon or trailer tags.
     */
    private Boolean trailerPlayback;
    private String seriesUid;
    /**
     * Tags of the pending request; getDataFromDetail checks them for anonymous access when no user
     * is logged in.
     */
    private List<String> tags;

    /**
     * The parent must already be attached to an activity, because requireActivity is called here
     * to read display metrics. The scroll duration preference is in seconds: a stored 5 gives 5000
     * ms, and zero or a negative value falls back to 7000 ms.
     */
    public SectionListFragment(SectionFragment fragment, boolean isCarousal, String section_title) {
        this.fragment = new WeakReference<>(fragment);
        this.isCarousal = isCarousal;
        this.section_title = section_title;
        clickListener = new SectionListClickHelper();
        this.displayMetrics = new DisplayMetrics();
        this.fragment.get().requireActivity().getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
        userPreferences = UserPreferences.getInstance();
        final int duration = AppPreferences.getInstance().getInt("carousalScrollDuration") * 1000;
        carousalScrollDuration = duration <= 0 ? 7000 : duration;
        observer = new SectionListObserver();
    }

    /**
     * Reached from networkError with the playable downloads list. With none, the dialog offers
     * retry and cancel; with some, cancel becomes a button that opens the main activity for
     * downloads. Retry only checks the network again and, if still offline, restarts networkError;
     * if the network is back the dialog just closes without repeating the original tap.
     */
    private void showDownloadErrorDialog(List playableDownloads) throws Exception {
        try {
            // Null and empty are treated alike, so a failed or empty lookup both hide the
            // downloads option.
            if (playableDownloads == null || playableDownloads.size() == 0) {
                DialogHandler.showPlayDialog(fragment.get().getContext(), "networkErrorForRegisteredUser", LocalizedStrings.get("buttonRetryMultiple"), LocalizedStrings.get("buttonCancelMultiple"), new DialogActionCallBack() {
                    @Override
                    public void ok() {
                        try {
                            // The parent and its context are checked because the dialog can
                            // outlive the parent.
                            if (fragment != null && fragment.get() != null && (fragment.get()).getContext() != null) {
                                if (!AltUtil.isNetworkAvailable((fragment.get()).getContext())) {
                                    networkError();
                                }
                            }
                        } catch (NullPointerException e) {
                        }
                    }

                    @Override
                    public void cancel() {
                    }
                });
            } else {
                DialogHandler.showPlayDialog(fragment.get().getContext(), "networkErrorForRegisteredUser", LocalizedStrings.get("buttonRetryMultiple"), LocalizedStrings.get("buttonGotoDownloads"), new DialogActionCallBack() {
                    @Override
                    public void ok() {
                        try {
                            if (fragment != null && fragment.get() != null && (fragment.get()).getContext() != null) {
                                if (!AltUtil.isNetworkAvailable((fragment.get()).getContext())) {
                                    networkError();
                                }
                            }
                        } catch (NullPointerException e) {
                        }
                    }

                    @Override
                    public void cancel() {
                        // The negative button is labelled "go to downloads" in this branch, so it
                        // opens the main activity instead of just closing.
                        DownloadNotificationReceiver.openMainActivity((fragment.get()).getContext());
                    }
                });
            }
        } catch (Exception exception) {
            // Rethrowing inside an RxJava onNext consumer makes the subscriber route the failure
            // to its error consumer, which shows showNetworkErrorDialog.
            throw exception;
        }
    }

    /**
     * Error path of networkError's downloads lookup: shows the same retry and cancel dialog, and
     * retry rechecks connectivity exactly as in showDownloadErrorDialog.
     */
    private void showNetworkErrorDialog(Throwable error) throws Exception {
        DialogHandler.showPlayDialog(fragment.get().getContext(), "networkErrorForRegisteredUser", LocalizedStrings.get("buttonRetryMultiple"), LocalizedStrings.get("buttonCancelMultiple"), new DialogActionCallBack() {
            @Override
            public void ok() {
                try {
                    if (fragment != null && fragment.get() != null && (fragment.get()).getContext() != null) {
                        if (!AltUtil.isNetworkAvailable((fragment.get()).getContext())) {
                            networkError();
                        }
                    }
                } catch (NullPointerException e) {
                }
            }

            @Override
            public void cancel() {
            }
        });
    }
    
    /**
     * Runs after the age popup's positive button, 100 ms later, and hops to the UI thread before
     * starting the stored request.
     */
    private void runPlayerOnUiThread() {
        fragment.get().requireActivity().runOnUiThread(this::invokePlayerForCurrentMedia);
    }
    
    private void invokePlayerForCurrentMedia() {
        invokePlayer(media, mediaHref, trailerPlayback, seriesUid);
    }

    /**
     * Starts the stored request once the PIN dialog reports success.
     */
    private void invokePlayerAfterPin() {
        invokePlayer(media, mediaHref, trailerPlayback, seriesUid);
    }
    
    /**
     * Registered in onCreate for results on the parent fragment manager; other request keys are
     * ignored and a matching result is handled 100 ms later on the main looper.
     */
    private void onPinDialogResult(String requestKey, Bundle result) {
        if (requestKey.equals("pin_dialog_request")) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> onPinVerified(result), 100);
        }
    }
    
    /**
     * Only a successful PIN result starts playback; a failed or dismissed one does nothing.
     */
    private void onPinVerified(Bundle result) {
        if (result.getBoolean("is_success")) {
            fragment.get().requireActivity().runOnUiThread(this::invokePlayerAfterPin);
        }
    }
    
    /**
     * The login-required and subscribe-now keys open the subscription screen; any other message,
     * such as the localized domain access text from getDataFromDetail, goes to
     * DialogHandler.handleError.
     */
    private void handleCtaMessage(String message) {
        if (message.equals("requireLoginError") || message.equals("subscribeNowMessage")) {
            fragment.get().requireActivity().startActivity(new Intent(fragment.get().getActivity(), SubscriptionActivity.class));
        } else {
            DialogHandler.handleError(fragment.get().getActivity(), message, SectionListFragment.class.getSimpleName(), AppPreferences.getInstance());
        }
    }
    
    /**
     * Runs on the database helper's executor (see carousalPlayback) because it reads watching
     * history. For a series, the last watched entry's part after the first hyphen becomes the
     * episode id, so a value like "x-123" plays "/media/videos/123" with progress matching; with
     * no history the first episode is looked up. Non-series items play their own video href.
     */
    private void resumeOrPlayMedia(MediaEntity entity) {
        final WatchingHistoryDao dao = BaseApplication.getInstance().getAppDatabase().watchingHistoryDao();
        
        if (isSeries(entity)) {
            String nextEpisode = dao.lastWatchedEpisode(UserPreferences.getInstance().getUserId(), entity.uid);
            if (nextEpisode != null) {
                final String episodeId = nextEpisode.split("-")[1];
                playMedia(entity, "/media/videos/" + episodeId, entity.tags, entity.uid, true);
            } else {
                final String seriesHref = "/media/series/" + getMediaId(entity);
                playFirstEpisode(entity, seriesHref);
            }
        } else {
            final String contentHref = "/media/videos/" + getMediaId(entity);
            playMedia(entity, contentHref, entity.tags, null, true);
        }
    }
    
    /**
     * Opens the detail page for a carousel item, with the same bundle keys as the list path but no
     * continueWatching flag, and logs a carousel page view.
     */
    private void carousalDetailsClick(MediaEntity entity) {
        if (fragment.get() != null) {
            Intent intent = new Intent(fragment.get().getActivity(), DetailPageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("typeOfItem", getItemType(entity));
            bundle.putString("href", getContentHref(entity));
            bundle.putBoolean("isSeries", isSeries(entity));
            bundle.putString("mediaId", getMediaId(entity));
            bundle.putString("contentSource", content_source);
            intent.putExtra("Bundle", bundle);
            AnalyticsTracker.getInstance().logCarousalPageView(section_title.toLowerCase(), entity, content_source);
            fragment.get().requireActivity().startActivity(intent);
        }
    }
    
    /**
     * Decides whether new carousel data must replace the adapter items. An empty or null list, or
     * null items, returns false and keeps what is shown; a size change returns true; otherwise
     * uids are compared position by position, so [a,b] against [a,c] returns true at index 1.
     */
    private boolean carousalDiff(ArrayList<MediaEntity> mediaEntities, ArrayList<CarouselItem> items) {
        if (mediaEntities != null && items != null) {
            if (mediaEntities.size() == 0) return false;

            if (mediaEntities.size() != items.size()) return true;

            MediaEntity currentMedia;
            String currentId;
            CarouselItem carousalItem;
            String carousalId;

            for (int i = 0; i < mediaEntities.size(); i++) {
                currentMedia = mediaEntities.get(i);
                currentId = currentMedia.uid;
                carousalItem = items.get(i);
                carousalId = carousalItem.getMediaEntity().uid;
                if (!currentId.equals(carousalId)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * The watching-history lookup in resumeOrPlayMedia is moved off the calling thread; later
     * steps continue from network callbacks.
     */
    private void carousalPlayback(MediaEntity entity) {
        if (fragment.get() != null) {
            BaseApplication.getInstance().getDbHelper().executor().execute(() -> resumeOrPlayMedia(entity));
        }
    }
    
    /**
     * Blocked-content tags are checked before customer groups, so a blocked item shows only the
     * country message; either failure shows its dialog and returns false.
     */
    private boolean checkMediaAvailiable(MediaEntity entity) {
        if (isMediaBlocked(entity.tags)) {
            showDomainBlockCTA();
            return false;
        }
        if (isMediaFromOtherDomain(entity.customerGroups)) {
            showDomainAccessErrorCTA();
            return false;
        }
        return true;
    }
    
    /**
     * Height is a share of screen height, divided first in integer math: for 1920 px, the
     * allowed-device (tablet) branch gives 384 * 3 = 1152 and the phone branch gives 640 * 2 =
     * 1280.
     */
    private int computeCarousalHeight() {
        if (BaseApplication.getInstance().isDeviceAllowed())
            return (displayMetrics.heightPixels / 5) * 3;
        else
            return (displayMetrics.heightPixels / 3) * 2;
    }
    
    private int computeCarousalWidth() {
        return displayMetrics.widthPixels;
    }
    
    /**
     * Uses the stored media and trailer flag with the given href and series uid, plus this row's
     * title and source.
     */
    private void playOnSectionList(String mediaHref, String seriesUid) {
        invokePlayerOnSectionList(media, mediaHref, trailerPlayback, seriesUid, section_title, content_source);
    }

    /**
     * isFavourite is the current state, so true removes the favourite and false adds it; a uid
     * containing "series" marks a series request.
     */
    private void doToggleFavourite(MediaEntity entity, boolean isFavourite, int position) {
        final boolean isSeries = entity.uid.contains("series");
        if (isFavourite) {
            makeMediaUnFavorite(entity, isSeries, position);
        } else {
            makeMediaFavorite(entity, isSeries, position);
        }
    }

    /**
     * Uses the first tag containing "carousal", taking the text between its first and second colon
     * and adding it to the base URL, so "carousal:pic.jpg" gives base plus "pic.jpg". Without such
     * a tag the low-resolution poster banner is used. With null tags only the prefix is returned.
     */
    private String getCarouselImageForPhone(String baseCarousalUrl, MediaEntity entity) {
        StringBuilder imgUrl = new StringBuilder(cloudinaryUrl);
        ArrayList<String> entityTags = entity.tags;
        if (entityTags != null) {
            boolean carousalFound = false;
            for (String tag : entityTags) {
                carousalFound = tag.contains("carousal");
                if (carousalFound) {
                    // A matching tag with no colon leaves split with a single element, and index 1
                    // then throws.
                    String imageUrl = tag.split(":")[1];
                    imgUrl.append(baseCarousalUrl).append(imageUrl);
                    break;
                }
            }

            if (!carousalFound) {
                imgUrl.append(entity.poster_banner_ld);
            }
        }
        return imgUrl.toString();
    }

    /**
     * Tablets use the HD system thumbnail with the same prefix and ignore tags.
     */
    private String getCarouselImageForTablet(MediaEntity entity) {
        return cloudinaryUrl + entity.system_thumbnail_hd;
    }

    /**
     * Builds one carousel item per entity, with image URL and favourite flag. The favourite lookup
     * uses the uid text after its first hyphen as an int, so "video-42" checks id 42; a
     * non-numeric suffix makes parseInt throw and stops the whole list. An empty base URL
     * preference falls back to a built-in address.
     */
    private ArrayList<CarouselItem> getCarouselItems(Boolean isTablet, ArrayList<MediaEntity> mediaList) {
        ArrayList<CarouselItem> carouselItems = new ArrayList<>();
        String baseCarousalUrl = TextUtils.isEmpty(AppPreferences.getInstance().getString("carousalBaseURL")) ? "https://carousel-images.example/prod/mobile/" : AppPreferences.getInstance().getString("carousalBaseURL");
        CarouselItem carouselItem;
        String imgUrl;
        String contentId;
        int entityId;
        for (MediaEntity entity : mediaList) {
            imgUrl = isTablet ? getCarouselImageForTablet(entity) : getCarouselImageForPhone(baseCarousalUrl, entity);

            contentId = entity.uid;
            entityId = Integer.parseInt(contentId.substring(contentId.indexOf("-") + 1));
            AppLogger.e("SectionListFragment", "favorite " + (null != FavouritesRealmObject.getMedia(entityId)));
            carouselItem = new CarouselItem(entity);
            carouselItem.setImgUrl(imgUrl);
            carouselItem.setFavourite(null != FavouritesRealmObject.getMedia(entityId));
            carouselItems.add(carouselItem);
        }
        return carouselItems;
    }

    /**
     * Series uids map to a series href and everything else to a video href, using the uid part
     * after the first hyphen.
     */
    private String getContentHref(MediaEntity entity) {
        final String tag = entity.uid;
        final String[] split = tag.split("-");
        return Objects.equals(getItemType(entity), "Show") ? "/media/series/" + split[1] : "/media/videos/" + split[1];
    }


    /**
     * Final decision step after details load. The age rating comes from the latest episode's
     * details when present, else from the media's own details. Trailer or coming-soon tags go
     * through the parental lock or straight to playback. Other content is access-checked for
     * logged-in users; for guests, only anonymous-access content continues, through the age popup
     * when needed.
     */
    @ParantalLock
    private void getDataFromDetail(MediaModel mediaModel, int id, String href, List<String> tags, String seriesUid, Boolean trailerPlayback) {
        if (mediaModel.getLatest_episode() != null && mediaModel.getLatest_episode().getDetails() != null && !TextUtils.isEmpty(mediaModel.getLatest_episode().getDetails().getAgeLimit())) {
            mediaModel.setAgeRatingConcate(mediaModel.getLatest_episode().getDetails().getAgeLimit());
        } else if (mediaModel.getDetails() != null && !TextUtils.isEmpty(mediaModel.getDetails().getAgeLimit())) {
            mediaModel.setAgeRatingConcate(mediaModel.getDetails().getAgeLimit());
        }

        // For trailers with the parental lock on, the request is handed to MainActivity's view
        // model, which runs the PIN check and continues playback from there.
        if (tags != null && (tags.contains("COMING SOON") || tags.contains("type-trailer")) && fragment.get() != null && fragment.get().getActivity() != null) {
            this.trailerPlayback = Boolean.TRUE;
            if (userPreferences.isParentalLockEnabled()) {
                ((MainActivity) fragment.get().requireActivity()).parentalLockViewmodel.setSectionListIntentData(media, href, this.trailerPlayback, seriesUid, section_title, content_source, NotificationSource.CAROUSAL);
                ((MainActivity) fragment.get().requireActivity()).parentalLockViewmodel.check(mediaModel.getAgeRatingConcate(), ParentalLockScreen.ScreenSectionListFragment.INSTANCE);
            } else {
                // Network callbacks may arrive off the UI thread, so playback is posted to the
                // activity's UI thread.
                fragment.get().requireActivity().runOnUiThread(() -> playOnSectionList(href, seriesUid));
            }
        } else {
            // requireActivity throws IllegalStateException once this fragment is detached;
            // recording the current media is then skipped and the flow goes on.
            try {
                ((MainActivity) requireActivity()).currentMedia = mediaModel;
            } catch (IllegalStateException ignored) {
            }
            // Each branch checks both access and lock: access with no lock plays, access with lock
            // goes to the PIN check, no access without lock asks to subscribe, and no access with
            // lock shows the localized domain error through handleError.
            if (userPreferences.isLoggedIn()) {
                RestServiceFactory.getInstance().mediaAccess2(id, new ResponseCallback<MMResponse>() {
                    @Override
                    public void onSuccess(MMResponse mresponse) {
                        if (hasAccess(mresponse) && !userPreferences.isParentalLockEnabled()) {
                            invokePlayerOnSectionList(media, mediaHref, SectionListFragment.this.trailerPlayback, SectionListFragment.this.seriesUid, section_title, content_source);
                        } else if (userPreferences.isParentalLockEnabled() && hasAccess(mresponse)) {
                            ((MainActivity) fragment.get().requireActivity()).parentalLockViewmodel.setSectionListIntentData(media, mediaHref, SectionListFragment.this.trailerPlayback, SectionListFragment.this.seriesUid, section_title, content_source, NotificationSource.CAROUSAL);
                            ((MainActivity) fragment.get().requireActivity()).parentalLockViewmodel.check(mediaModel.getAgeRatingConcate(), ParentalLockScreen.ScreenSectionListFragment.INSTANCE);
                        } else if (!hasAccess(mresponse) && !userPreferences.isParentalLockEnabled()) {
                            showCTA("subscribeNowMessage");
                        } else if (!hasAccess(mresponse) && userPreferences.isParentalLockEnabled()) {
                            showCTA(LocalizedStrings.get("kDomainAccessError"));
                        } else {
                            invokePlayerOnSectionList(media, mediaHref, SectionListFragment.this.trailerPlayback, SectionListFragment.this.seriesUid, section_title, content_source);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
            } else {
                // Reads the tags saved by playMedia; only content tagged for anonymous access can
                // play without login.
                if (!isFreeContent(this.tags)) {
                    showCTA("requireLoginError");
                } else {
                    // The login check is repeated because the preferences are read again at this
                    // point.
                    boolean playerPopUp = false;
                    if (UserPreferences.getInstance().isLoggedIn()) {
                        fragment.get().requireActivity().runOnUiThread(this::invokePlayerAfterLogin);
                    } else {
                        // A rating that matches any entry in the configured list, or a missing
                        // rating, shows the popup; its positive button reaches onClick and then
                        // runPlayerOnUiThread. The list must be present whenever a rating exists.
                        ArrayList<String> popUpAgeLimit = AppPreferences.getInstance().getObject("playerPopupAgeLimit", ArrayList.class);
                        if (mediaModel.getAgeRatingConcate() != null) {
                            final String ageLimit = mediaModel.getAgeRatingConcate();
                            for (int i = 0; i < popUpAgeLimit.size(); i++) {
                                if (popUpAgeLimit.get(i).equals(ageLimit)) {
                                    playerPopUp = true;
                                    break;
                                }
                            }

                            if (playerPopUp) {
                                PopupDialogs.newInstance(fragment.get().requireActivity(),
                                                        AppPreferences.getInstance().getString("playerPopupTitle"), AppPreferences.getInstance().getString("playerPopupDescription"), AppPreferences.getInstance().getString("playerPopupDone"), AppPreferences.getInstance().getString("playerPopupCancel"), this).show(fragment.get().requireActivity().getSupportFragmentManager(), "");
                            } else {
                                fragment.get().requireActivity().runOnUiThread(this::invokePlayerAfterPopup);
                            }
                        } else {
                            PopupDialogs.newInstance(fragment.get().requireActivity(),
                                                    AppPreferences.getInstance().getString("playerPopupTitle"), AppPreferences.getInstance().getString("playerPopupDescription"), AppPreferences.getInstance().getString("playerPopupDone"), AppPreferences.getInstance().getString("playerPopupCancel"), this).show(fragment.get().requireActivity().getSupportFragmentManager(), "");
                        }
                    }
                }
            }
        }
    }

    /**
     * A null entity or any uid without "series" counts as a video.
     */
    private String getItemType(MediaEntity entity) {
        if (entity != null && entity.uid.contains("series"))
            return "Show";

        return "Video";
    }

    /**
     * Cast path: details are loaded again; trailers start at position zero, and other media first
     * fetch saved progress.
     */
    private void getMediaDetails(String href, boolean trailerPlayback) {
        RestServiceFactory.getInstance().getMediaDetails(href, new ResponseCallback<MediaModel>() {
            @Override
            public void onSuccess(MediaModel mediaModel) {
                if (!trailerPlayback)
                    getMediaProgress(mediaModel.getId(), mediaModel, trailerPlayback);
                else
                    play(0, mediaModel, trailerPlayback);
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    /**
     * Progress arrives as a string, is parsed to an int and converted by PlaybackUtil into the
     * start offset for casting; failures are dropped silently.
     */
    private void getMediaProgress(int id, MediaModel mediaModel, boolean trailerPlayback) {
        RestServiceFactory.getInstance().getVideoProgress2(id, new ResponseCallback<UserProfile>() {
            @Override
            public void onSuccess(UserProfile userProfile) {
                long savedSeconds = PlaybackUtil.convertProgress(Integer.parseInt(userProfile.getProgress()));
                play(savedSeconds, mediaModel, trailerPlayback);
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    /**
     * Returns the uid part after the first hyphen, so "series-77" gives "77"; a uid without a
     * hyphen throws.
     */
    private String getMediaId(MediaEntity entity) {
        final String[] mediaSplit = entity.uid.split("-");
        return mediaSplit[1];
    }

    /**
     * Order matters: blocked-content tags first, then the domain group check, then the
     * recently-watched shortcut that plays without matching progress; everything else opens the
     * detail page.
     */
    private void handleListItemClick(View view, int position) {
        if (fragment.get() != null && position >= 0) {
            final MediaEntity entity = mAdapter.getCurrentList().get(position);

            if (entity == null) return;

            final ArrayList<String> tags = entity.tags;
            if (tags != null && AltUtil.isContentBlocked(tags)) {
                showDomainBlockCTA();
            } else {
                final ArrayList<String> customerGroups = entity.customerGroups;
                // An empty or null group list means no restriction; otherwise the lowercased
                // current domain must be listed.
                if (customerGroups != null && customerGroups.size() > 0 &&
                        !entity.customerGroups.contains(AltUtil.getDomain().toLowerCase())) {
                    showDomainAccessErrorCTA();
                } else {
                    if (this.watchingSection && entity.playback_progress != null) {
                        final String id = entity.uid;
                        final String[] dbIdSplit = id.split("-");
                        final String dbId = dbIdSplit[1];
                        String href = "/media/videos/" + dbId;
                        playMedia(entity, href, entity.tags, entity.seriesUid, false);
                    } else {
                        listItemDetailsClick(entity);
                    }
                }
            }
        }
    }

    /**
     * Access requires a non-null response whose status is exactly "ok", case-sensitive.
     */
    private boolean hasAccess(MMResponse mkResponse) {
        return (mkResponse != null && mkResponse.getStatus() != null && mkResponse.getStatus().equals("ok"));
    }

    private void hideTitle() {
        if (fragmentListBinding != null) {
            fragmentListBinding.sectionTitle.setVisibility(View.GONE);
        }
    }
    
    private void invokePlayerAfterPopup() {
        invokePlayer(media, mediaHref, trailerPlayback, seriesUid);
    }
    
    private void invokePlayerAfterLogin() {
        invokePlayer(media, mediaHref, trailerPlayback, seriesUid);
    }

    /**
     * With a cast session connected, playback goes to the cast device; otherwise PlayerActivity
     * starts with the href and this row's content source. entity.tags must not be null here.
     */
    @ParantalLock
    private void invokePlayer(MediaEntity entity, String mediaHref, boolean isTrailer, String seriesUId) {
        if (ChromeCastController.getInstance().isConnected()) {
            getMediaDetails(mediaHref, isTrailer);
        } else {
            if (fragment.get() != null && fragment.get().getActivity() != null) {
                AnalyticsTracker.getInstance().logCarousalPlayEvent(section_title, entity, content_source);

                final Intent intent = new Intent(fragment.get().getActivity(), PlayerActivity.class);
                intent.putExtra("deeplink", mediaHref);
                intent.putExtra("content_source", content_source);
                intent.putExtra("event_source", content_source);
                intent.putExtra("is_trailer_playback", isTrailer);
                intent.putExtra("has_buffer_campaign_tag", entity.tags.contains("buffer_campaign"));
                fragment.get().requireActivity().startActivity(intent);
            }
        }
    }

    /**
     * Null tags count as not free, so guests are sent to login.
     */
    private boolean isFreeContent(List<String> tags) {
        return tags != null && tags.contains("anonymous-access");
    }

    private boolean isMediaBlocked(ArrayList<String> tags) {
        return tags != null && AltUtil.isContentBlocked(tags);
    }

    /**
     * As in the list click check, an empty group list means no domain restriction applies.
     */
    private boolean isMediaFromOtherDomain(ArrayList<String> customerGroups) {
        return customerGroups != null && customerGroups.size() > 0 && !customerGroups.contains(AltUtil.getDomain().toLowerCase());
    }

    private boolean isSeries(MediaEntity entity) {
        return Objects.equals(getItemType(entity), "Show");
    }

    /**
     * continueWatching is true whenever the entity carries playback progress, so the detail page
     * knows it came from a watching row.
     */
    private void listItemDetailsClick(MediaEntity entity) {        
        Intent intent = new Intent(fragment.get().getActivity(), DetailPageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("typeOfItem", getItemType(entity));
        bundle.putString("href", getContentHref(entity));
        bundle.putBoolean("isSeries", isSeries(entity));
        bundle.putString("mediaId", getMediaId(entity));
        bundle.putBoolean("continueWatching", entity.playback_progress != null);
        bundle.putString("contentSource", content_source);
        AnalyticsTracker.getInstance().logSubsectionView(this.section_title.toLowerCase(), entity, content_source);
        intent.putExtra("Bundle", bundle);
        fragment.get().requireActivity().startActivity(intent);
    }


    /**
     * Guests return without a request (the carousel listener already shows a login prompt). On an
     * "ok" response the id is stored in the local favourites store and the carousel item at
     * position is marked; position must still index the current carousel items.
     */
    private void makeMediaFavorite(final MediaEntity mediaEntity, boolean isSeries, final int position) {
        if (!this.userPreferences.isLoggedIn()) {
            return;
        }
        final String id = mediaEntity.uid;
        final String entityId = id.split("-")[1];
        final FavouriteRequest request = new FavouriteRequest(entityId, isSeries);
        RestServiceFactory.getInstance().addToFavourites2(request, new ResponseCallback<UserProfile>() {
            @Override
            public void onSuccess(UserProfile userProfile) {
                if (userProfile.getStatus().equalsIgnoreCase("ok")) {
                    final MediaModel mediaModel = new MediaModel();
                    final String mediaId1 = mediaEntity.uid;
                    final String mediaId2 = mediaId1.substring(mediaId1.indexOf("-") + 1);
                    mediaModel.setId(Integer.parseInt(mediaId2));
                    final FavouritesRealmObject object = new FavouritesRealmObject();
                    object.setMediaId(mediaModel.getId());
                    FavouritesRealmObject.createOrUpdateFavouritesRealm(object, null);
                    carouselAdapter.getItems().get(position).setFavourite(true);
                    AnalyticsTracker.getInstance().logContentFavourite(mediaModel, getContentHref(mediaEntity), "init");
                }
            }

            @Override
            public void onFailure(Throwable e) {
            }
        });
    }

    /**
     * The removal path is "series/<id>" or "media/<id>", built from the uid part after the first
     * hyphen; on "ok" the local entry is deleted, the carousel item is cleared and the adapter is
     * redrawn.
     */
    private void makeMediaUnFavorite(final MediaEntity mediaEntity, boolean isSeries, final int position) {
        if (!this.userPreferences.isLoggedIn()) {
            return;
        }
        final String mediaType;
        if (isSeries) {
            final String id = mediaEntity.uid;
            final String entityId = id.split("-")[1];
            mediaType = "series/" + entityId;
        } else {
            final String id = mediaEntity.uid;
            final String entityId = id.split("-")[1];
            mediaType = "media/" + entityId;
        }
        RestServiceFactory.getInstance().removeFavourite2(mediaType, new ResponseCallback<UserProfile>() {
            @Override
            public void onSuccess(UserProfile userProfile) {
                if (userProfile.getStatus().equalsIgnoreCase("ok")) {
                    final MediaModel mediaModel = new MediaModel();
                    final String mediaId1 = mediaEntity.uid;
                    final String mediaId2 = mediaId1.substring(mediaId1.indexOf("-") + 1);
                    mediaModel.setId(Integer.parseInt(mediaId2));
                    FavouritesRealmObject.deleteEntry(mediaModel.getId());
                    carouselAdapter.getItems().get(position).setFavourite(false);
                    carouselAdapter.notifyDataSetChanged();
                    AnalyticsTracker.getInstance().logContentFavourite(mediaModel, getContentHref(mediaEntity), "remove");
                }
            }

            @Override
            public void onFailure(Throwable e) {
            }
        });
    }

    /**
     * Needs this fragment's own context as well as the parent. A disposed or missing container is
     * replaced so new subscriptions are kept. The downloads lookup runs on the io scheduler and
     * its dialog on the main thread; onDestroy clears the container.
     */
    private void networkError() {
        if (fragment.get() != null && getContext() != null) {
            if (downloadMediaDisposable == null || downloadMediaDisposable.isDisposed()) {
                downloadMediaDisposable = new CompositeDisposable();
            }

            downloadMediaDisposable.add(DownloadManager.getInstance(getContext()).getRxPlayableDownloads().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(playableDownloads -> showDownloadErrorDialog(playableDownloads),
                    errorCallback -> showNetworkErrorDialog(errorCallback)));
        }
    }

    /**
     * While something is casting, the cast is left alone if it is already this media id;
     * otherwise, or when nothing is casting, the media is cast from savedSeconds.
     */
    private void play(long savedSeconds, MediaModel mediaModel, boolean trailerPlayback) {
        if (ChromeCastController.getInstance().isMediaCasting()) {
            if (!ChromeCastController.getInstance().isMediaCasting(mediaModel.getId())) {
                PlaybackUtil.castMedia(savedSeconds, mediaModel, trailerPlayback);
            }
        } else {
            PlaybackUtil.castMedia(savedSeconds, mediaModel, trailerPlayback);
        }
    }

    /**
     * Requests up to 50 episodes with only uid, episode number and tags, and plays the first one
     * numbered 1, passing the series uid; if none is numbered 1 in that page, nothing plays.
     */
    private void playFirstEpisode(MediaEntity entity, final String seriesHref) {
        final HashMap<String, String> options = new HashMap<>();
        options.put("size", "50");
        options.put("fields", "uid,episodeNumber,tags");
        RestServiceFactory.getInstance().getEpisodeListing2(entity.uid, options, new ResponseCallback<MediaList>() {
            @Override
            public void onSuccess(MediaList episodes) {
                if (episodes != null && episodes.content != null) {
                    for (MediaEntity m: episodes.content) {
                        if (m.episodeNumber.intValue() == 1) {
                            String mediaId1 = m.uid;
                            String mediaId2 = mediaId1.substring(mediaId1.indexOf("-") + 1);
                            String episodeHref = "/media/videos/" + mediaId2;
                            playMedia(m, episodeHref, m.tags, entity.uid, true);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    /**
     * Entry point for playback: stores the request, resets the trailer flag, and takes the id from
     * the last href segment, so "/media/videos/123" gives 123. Only a positive id triggers the
     * details request, whose result goes to getDataFromDetail; a non-numeric segment throws before
     * that.
     */
    private void playMedia(MediaEntity media, final String mediaHref, List<String> tags, String seriesUid, boolean matchProgress) {
        this.media = media;
        this.mediaHref = mediaHref;
        this.tags = tags;
        this.seriesUid = seriesUid;
        trailerPlayback = Boolean.FALSE;

        if (mediaHref != null && fragment.get() != null) {
            final int mediaId = Integer.parseInt(mediaHref.substring(mediaHref.lastIndexOf("/") + 1));

            if (mediaId > 0 && fragment.get() != null) {
                try {
                    RestServiceFactory.getInstance().getMediaDetails(mediaHref, new ResponseCallback<MediaModel>() {
                        @Override
                        public void onSuccess(MediaModel mediaModel) {
                            if (mediaModel != null) {
                                getDataFromDetail(mediaModel, mediaId, mediaHref, tags, seriesUid, trailerPlayback);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                        }
                    });
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * For grid lists the source is the lowercased title; for scroll lists the lowercased layout
     * title is added with spaces as underscores, so "Home" and "Top Picks" give "home_top_picks".
     */
    private void setContentSource(String layoutType) {
        content_source = this.section_title.toLowerCase();
        if (viewTypeIsScroll) {
            content_source += "_" + layoutType.toLowerCase().replace(" ", "_");
        }
    }
    
    /**
     * Uses the "default" title. The key "RegionalLanguageTitle" is swapped for the selected
     * regional language's page title when that language is found. viewTypeIsScroll must already be
     * set by setupLayoutManager, because setContentSource reads it.
     */
    private void setTitle(ListEntity entity) {
        String layoutType = "";
        if (entity.titles != null && entity.titles.containsKey("default"))
            layoutType = entity.titles.get("default");

        if (layoutType != null && layoutType.equalsIgnoreCase("RegionalLanguageTitle")) {
            String lang = UserPreferences.getInstance().getSelectedRegionalLanguage();
            Regional.UserLanguage languageSelected = LanguageUtil.findLanguage(lang);
            if (languageSelected != null) layoutType = languageSelected.getPageTitle();
        }

        setContentSource(layoutType);
        if (layoutType != null) {
            fragmentListBinding.sectionTitle.setText(layoutType.toUpperCase());
        }
    }

    /**
     * Grid lists get a grid whose column count comes from Utility; all other view types get a
     * horizontal linear manager that auto-measures and prefetches 4 items. Nested scrolling is off
     * so this row does not scroll on its own inside the page.
     */
    private void setupLayoutManager(ListEntity entity) {
        final int noOfColumns = Utility.calculateNoOfColumns(fragment.get().requireContext());
        if (entity.view_type.equals("grid")) {
            this.viewTypeIsScroll = false;
            mAdapter.setGridLayout(true);
            mLayoutManager = new GridLayoutManager(fragment.get().getContext(), noOfColumns);
        } else {
            this.viewTypeIsScroll = true;
            mAdapter.setGridLayout(false);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(fragment.get().getContext(), LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean isAutoMeasureEnabled() {
                    return true;
                }
            };
            linearLayoutManager.setInitialPrefetchItemCount(4);
            mLayoutManager = linearLayoutManager;
        }

        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setNestedScrollingEnabled(false);
        }
        mAdapter.setClickListener(clickListener);
    }

    /**
     * Recently-watched lists make the adapter handle playback progress; if no adapter exists yet
     * the flag is still stored for clicks.
     */
    private void setupWatchingSection(ListEntity entity) {
        this.watchingSection = entity.external_id.contains("recently-watched");
        if (mAdapter != null) {
            mAdapter.setHandlePlaybackProgress(watchingSection);
        }
    }

    /**
     * Called from network callbacks, so handling is posted to the parent activity's UI thread.
     */
    private void showCTA(final String cta) {
        if (fragment.get() != null) {
            fragment.get().requireActivity().runOnUiThread(()->handleCtaMessage(cta));
        }
    }

    private void showDomainAccessErrorCTA() {
        DialogHandler.showPlayDialog(fragment.get().getActivity(), LocalizedStrings.get("kDomainAccessError"), LocalizedStrings.get("buttonGoBack"));
    }

    private void showDomainBlockCTA() {
        DialogHandler.showPlayDialog(fragment.get().getActivity(), LocalizedStrings.get("contentNotAccessibleInYourCountry"), LocalizedStrings.get("buttonGoBack"));
    }

    private void showTitle() {
        if (fragmentListBinding != null) {
            fragmentListBinding.sectionTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The caller must set the list id on this observer before any data arrives, then register it.
     */
    public SectionListObserver getObserver() {
        return observer;
    }

    /**
     * Analytics logs this row's own title and source fields, while the intent uses the
     * contentSource argument. A detached parent makes requireActivity throw IllegalStateException,
     * which is caught so the start is dropped.
     */
    public void invokePlayerOnSectionList(MediaEntity entity, String mediaHref, boolean trailerPlayback, String seriesUId, String sectionTitle, String contentSource) {

        AnalyticsTracker.getInstance().logCarousalPlayEvent(section_title, entity, content_source);

        if (ChromeCastController.getInstance().isConnected()) {
            getMediaDetails(mediaHref, trailerPlayback);
        } else {
            if (fragment.get() != null && fragment.get().getActivity() != null) {
                Intent intent = new Intent(fragment.get().getActivity(), PlayerActivity.class);
                intent.putExtra("deeplink", mediaHref);
                intent.putExtra("content_source", contentSource);
                intent.putExtra("event_source", contentSource);
                intent.putExtra("is_trailer_playback", trailerPlayback);
                intent.putExtra("has_buffer_campaign_tag", entity.tags.contains("buffer_campaign"));
                try {
                    fragment.get().requireActivity().startActivity(intent);
                } catch (IllegalStateException e) {
                }
            }
        }
    }

    public boolean isWatchingSection() {
        return watchingSection;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    /**
     * Only the positive button of the age popup starts playback, 100 ms later on the main looper.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            new Handler(Looper.getMainLooper()).postDelayed(this::runPlayerOnUiThread, 100);
        }
    }

    /**
     * The PIN result listener is tied to this fragment's lifecycle, so results are no longer
     * received after it is destroyed.
     */
    @ParantalLock
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getParentFragmentManager().setFragmentResultListener("pin_dialog_request", this, (requestKey, result) -> onPinDialogResult(requestKey, result));
    }

    /**
     * Carousel rows size the pager from the screen metrics; list rows create the adapter only
     * while the parent is alive and keep the title hidden until data arrives.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (isCarousal) {
            fragmentCarousalRowBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_carousal_row, container, false);
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(computeCarousalWidth(), computeCarousalHeight());
            fragmentCarousalRowBinding.carousalPager.setLayoutParams(params);
            return fragmentCarousalRowBinding.getRoot();
        } else {
            fragmentListBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_list, container, false);
            mRecyclerView = fragmentListBinding.sectionRecyclerView;
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            if (fragment.get() != null) {
                mAdapter = new SectionListAdapter();
                mRecyclerView.setAdapter(mAdapter);
            }

            fragmentListBinding.sectionTitle.setVisibility(View.GONE);

            return fragmentListBinding.getRoot();
        }
    }

    /**
     * Clears pending download lookups so their dialogs are not shown after destruction.
     */
    @Override
    public void onDestroy() {

        if (downloadMediaDisposable != null && !downloadMediaDisposable.isDisposed()) {
            downloadMediaDisposable.clear();
        }
        super.onDestroy();
    }

    /**
     * Cancels any pending carousel advance; carousel taps call this so rotation stops during
     * interaction.
     */
    void removeHandler() {
        if (carouselRotationHandler != null) {
            carouselRotationHandler.removeCallbacks(updateTimerThread);
        }
    }

    /**
     * Prepares the row for a new list: hides the title, starts rotation for carousels or sets up
     * the layout once for lists, clears the adapter, then applies title and watching flag. Layout
     * setup comes before setTitle because the content source depends on the view type.
     */
    public void setSectionList(ListEntity listEntity, boolean isCarousal) {
        if (fragment.get() != null) {

            hideTitle();

            if (isCarousal) {
                content_source = this.section_title.toLowerCase() + "_carousal";
                startHandler();
            } else {
                if (mLayoutManager == null) {
                    setupLayoutManager(listEntity);
                }
            }

            if (mAdapter != null) {
                // Submitting null empties the paged adapter so old items vanish until the observer
                // delivers the new list.
                mAdapter.submitList(null);
                mAdapter.notifyDataSetChanged();

            }

            if (!isCarousal) {
                setTitle(listEntity);
                setupWatchingSection(listEntity);
            }
        }
    }

    protected void showToast(String message) {
        Toast.makeText(BaseApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Saves the current page to the adapter, then removes any pending advance before posting a new
     * one, so only one rotation is scheduled.
     */
    void startHandler() {
        if (carouselAdapter != null) {
            carouselAdapter.setCurrentPosition(fragmentCarousalRowBinding.carousalPager.getCurrentItem());
        }

        if (carouselRotationHandler != null) {
            removeHandler();
            carouselRotationHandler.postDelayed(updateTimerThread, carousalScrollDuration);
        }
    }

    /**
     * Taps while offline go to the network error flow, rapid repeat taps are dropped, and
     * positions beyond the current list are ignored.
     */
    private class SectionListClickHelper implements SectionListClickListener {

        @Override
        public void onClick(View view, int position) {

            if (!AltUtil.isNetworkAvailable(fragment.get().requireContext())) {
                networkError();
                return;
            }

            if (ClickDebouncer.isDoubleClick()) {
                return;
            }
            if (mAdapter.getCurrentList() != null && position < mAdapter.getCurrentList().size())
                handleListItemClick(view, position);
        }
    }

    /**
     * Receives paged data for this row and feeds the carousel or list adapter.
     */
    public class SectionListObserver implements Observer<PagedList<ListMediaEntity>> {

        Integer list_id = null;

        SectionListObserver() {
        }

        public Integer getListId() {
            return list_id;
        }

        public void setListId(Integer id) {
            list_id = id;
        }

        @Override
        public void onChanged(PagedList<ListMediaEntity> entities) {
            // Pages whose first item belongs to another list id are ignored; an unset list id
            // makes intValue throw once a page with a list id arrives.
            if (entities != null && entities.size() > 0 && entities.get(0) != null && entities.get(0).list_id != null && list_id.intValue() == entities.get(0).list_id.intValue() && fragment.get() != null) {
                if (isCarousal && entities.size() > 0) {
                    // The paged items are copied into a plain list because the carousel helpers
                    // take ArrayLists.
                    ArrayList<MediaEntity> carousalData = new ArrayList<>();
                    for (int i = 0; i < entities.size(); i++) {
                        carousalData.add(entities.get(i));
                    }

                    boolean isTablet = BaseApplication.getInstance().isDeviceAllowed();
                    // The first delivery builds the adapter, listeners, pager and indicator; later
                    // deliveries only replace items when carousalDiff reports a change.
                    if (carouselAdapter == null) {
                        ArrayList<CarouselItem> carouselItems = getCarouselItems(isTablet, carousalData);
                        carouselAdapter = CarouselAdapter.newInstance(carouselItems);
                        carouselAdapter.setClickListener(new CarouselClickListener() {
                            @Override
                            public void onFavouriteClicked(boolean isFav, int pos, MediaEntity entity) {

                                // Guests tapping favourite get the login prompt and rotation keeps
                                // running.
                                if (!UserPreferences.getInstance().isLoggedIn()) {
                                    showCTA("requireLoginError");
                                    return;
                                }

                                // Rotation is stopped before the toggle and is not restarted in
                                // this listener.
                                removeHandler();
                                doToggleFavourite(entity, isFav, pos);
                            }

                            @Override
                            public void onInfoClicked(MediaEntity entity) {
                                if (checkMediaAvailiable(entity)) {
                                    removeHandler();
                                    carousalDetailsClick(entity);
                                }
                            }

                            @Override
                            public void onPlayButtonClicked(MediaEntity entity) {
                                if (ClickDebouncer.isDoubleClick()) return;

                                if (checkMediaAvailiable(entity)) {
                                    removeHandler();
                                    carousalPlayback(entity);
                                }
                            }
                        });

                        fragmentCarousalRowBinding.carousalPager.setAdapter(carouselAdapter);
                        fragmentCarousalRowBinding.carousalPager.setScrollDurationFactor();
                        fragmentCarousalRowBinding.pageIndicator.setViewPager(fragmentCarousalRowBinding.carousalPager);
                        // On tablets, padding and margin leave neighbouring pages visible at the
                        // sides and the pager is scaled to 90% height.
                        if (isTablet) {
                            fragmentCarousalRowBinding.carousalPager.setClipToPadding(false);
                            fragmentCarousalRowBinding.carousalPager.setPageMargin(60);
                            fragmentCarousalRowBinding.carousalPager.setPadding(300, 0, 300, 0);
                            fragmentCarousalRowBinding.carousalPager.setScaleY(0.9f);
                        }

                        startHandler();

                        // With the flag already true, rotation started just above is cancelled;
                        // the flag is then set so a later build stops it.
                        if (isFading) {
                            isFading = false;
                            removeHandler();
                        }
                        isFading = true;
                    } else {
                        if (carousalDiff(carousalData, carouselAdapter.getItems())) {
                            ArrayList<CarouselItem> omCarouselChanges = getCarouselItems(isTablet, carousalData);
                            carouselAdapter.updateItems(omCarouselChanges);
                        }
                    }
                } else {
                    // List rows show the title only for horizontal scroll lists and hand the paged
                    // list to the adapter.
                    if (mAdapter != null) {
                        if (viewTypeIsScroll) {
                            showTitle();
                        }
                        mAdapter.submitList(entities);
                    }
                }
            }
        }
    }
}

/*
 * Backs a media detail screen by fetching the media's details, deriving list links, languages and
 * labels from them, and publishing loading, favourite, resume and error state through LiveData. A
 * main fetch copies the response into the existing media object, then updateMediaDetails derives
 * the section label, listUrl and languages. It then attaches a matching download and reads the
 * favourite flag from the local favourites store. loadHistory reads watching history on a database
 * executor and may set resumeUrl, which loadRecentlyWatched then fetches for episodes. Favourite
 * toggling and share text also read this shared media object.
 */
package com.syrabex.play.detail;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.syrabex.analytics.AnalyticsTracker;
import com.syrabex.downloadmanager.DownloadManager;
import com.syrabex.downloadmanager.database.models.DownloadedMedia;
import com.syrabex.play.BaseApplication;
import com.syrabex.play.account.db.dao.WatchingHistoryDao;
import com.syrabex.play.account.db.entity.WatchingHistory;
import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.catalog.FavouritesRealmObject;
import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.detail.analytics.DetailAnalytics;
import com.syrabex.play.rest.model.content.Language;
import com.syrabex.play.rest.model.content.SocialShare;
import com.zendenor.play.rest.model.content.UserProfile;
import com.syrabex.play.rest.requests.FavouriteRequest;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.rest.services.ServiceCallback;
import com.syrabex.play.utils.AppUtils;
import com.syrabex.play.utils.DurationUtils;
import com.syrabex.play.utils.LanguageCodes;
import com.syrabex.play.utils.LocalizedStrings;
import com.syrabex.play.utils.ProductIdUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;

/**
 * Extends AndroidViewModel so that getApplication() supplies the context used for the download
 * manager and the genre-language text.
 */
public class DetailPageViewModel extends AndroidViewModel {
    /**
     * Path of the main media fetch, also passed as the source to every analytics call here.
     */
    String pageSource;
    /**
     * Set only by updateResumeState for episodes; until then it is null, so loadRecentlyWatched
     * just switches loading on and off again.
     */
    private String resumeUrl;
    /**
     * Derived by updateMediaDetails from season, series or category links, depending on the media
     * type; stays at its previous value when no link is found.
     */
    String listUrl;
    String sectionLabel;
    /**
     * Set to "Show" when the media is an episode video; toggleFavourite reads it, ignoring case,
     * to treat the favourite as a series.
     */
    String contentType;
    /**
     * Key for the watching-history lookup, prefixed "media-" or "series-" in loadWatchingHistory.
     */
    String mediaUid;
    /**
     * DetailPageViewModel: REQUEST CODES
     */
    static final int REQUEST_CODE_101 = 101;
    static final int REQUEST_CODE_102 = 102;
    static final int REQUEST_CODE_103 = 103;
    static final int REQUEST_CODE_104 = 104;

    MediaModel pendingMedia;

    /**
     * The media shown on the page. A main fetch fills this object in place, and the TVOD bundle,
     * favourites and share text read it, so it must be non-null before any of them run.
     */
    MediaModel media;

    /**
     * DetailPageViewModel: recently watched data of the media
     */
    MediaModel recentlyWatched;
    private DetailCallback detailCallback;

    /**
     * DetailPageViewModel: userPreferences
     */
    private UserPreferences userPreferences;

    /**
     * DetailPageViewModel: main content loading
     */
    MutableLiveData<Boolean> loadingState;

    /**
     * DetailPageViewModel: favorite of media state
     */
    MutableLiveData<Boolean> favouriteState;

    /**
     * DetailPageViewModel: event for login
     */
    MutableLiveData<Boolean> loginRequiredEvent;

    /**
     * DetailPageViewModel: resumeAvailable state
     */
    MutableLiveData<Boolean> resumeAvailable;

    /**
     * DetailPageViewModel: error message state
     */
    MutableLiveData<String> errorMessage;

    /**
     * Every LiveData starts with no value, so getValue() returns null until first set;
     * toggleFavourite treats a null favourite state as not favourite.
     */
    public DetailPageViewModel(@NonNull Application application) {
        super(application);
        loadingState = new MutableLiveData<>();
        favouriteState = new MutableLiveData<>();
        loginRequiredEvent = new MutableLiveData<>();
        resumeAvailable = new MutableLiveData<>();
        errorMessage = new MutableLiveData<>();
        userPreferences = UserPreferences.getInstance();
    }

    /**
     * DetailPageViewModel: pageName used in Tracker for page identification
     */
    String pageName;
    /**
     * Assigned only in updateMediaDetails, and only to true; it switches history and
     * recently-watched lookups to the series and episode paths.
     */
    boolean isEpisode;
    boolean hasUserReview;
    boolean isPlaybackPending;
    int pageState;
    /**
     * Becomes "Resume Watching" or "Resume Episode N" once history is found, and "Play" again when
     * it is not or the user is logged out.
     */
    String playButtonLabel = "Play";

    /**
     * Fetches pageSource. Any callPath other than "RECENTLY_WATCHED_CALL" fills media rather than
     * recentlyWatched.
     */
    void loadMedia(String callPath) {
        fetchMedia(pageSource, callPath);
    }

    /**
     * For episodes this needs resumeUrl from updateResumeState, so it belongs after history has
     * loaded. For other media, recentlyWatched becomes the same object as media, not a copy.
     */
    void loadRecentlyWatched() {
        if (isEpisode) {
            fetchMedia(resumeUrl, "RECENTLY_WATCHED_CALL");
        } else {
            recentlyWatched = media; //else instantly put that as recently watched
        }
    }

    /**
     * Loading is switched on before the empty-path check; an empty path, which nothing can be
     * fetched from, switches it off again as a failed call does.
     */
    private void fetchMedia(final String path, final String callPath) {
        loadingState.setValue(true);
        if (TextUtils.isEmpty(path)) {
            loadingState.setValue(false);
            return;
        }
        // Both callbacks use setValue, which LiveData only allows on the main thread, so the
        // service has to deliver results there.
        RestServiceFactory.getInstance().getMediaDetails(path, new ServiceCallback() {
            @Override
            public void onSuccess(Object object) {
                MediaModel mediaModel = (MediaModel) object;
                handleMediaResponse(mediaModel);
            }

            // Order matters: the details are copied before updateMediaDetails reads them, and
            // refreshFavouriteState uses the id just copied into media.
            public void handleMediaResponse(MediaModel model) {
                applyMediaDetails(callPath, model);

                updateMediaDetails();

                // Downloads are matched only for logged-in users; logged out, no download is
                // attached.
                if (userPreferences.isLoggedIn()) {
                    DownloadManager downloadManager = DownloadManager.getInstance(getApplication().getApplicationContext());
                    List<DownloadedMedia> downloadedMediaList = downloadManager.getAll();
                    for (DownloadedMedia downloadedMedia : downloadedMediaList) {
                        // Downloaded entries store the media id as a string, so the numeric id is
                        // converted before comparing. Only the first match is attached, to the
                        // media the call fetched (a recently watched episode keeps its own).
                        if (String.valueOf(model.getId()).equals(downloadedMedia.getMediaId())) {
                            (callPath.equals("RECENTLY_WATCHED_CALL") ? recentlyWatched : media).setDownloadedMedia(downloadedMedia);
                            break;
                        }
                    }
                }
                errorMessage.setValue(callPath);

                refreshFavouriteState();

                // Loading ends only after the details, downloads and favourite state are all in
                // place.
                loadingState.setValue(false);

                // Content ready
                DetailAnalytics.trackDetailPage(model, pageName, pageSource);
            }

            @Override
            public void onFailure(Throwable throwable) {
                loadingState.setValue(false);
                // Only a 404 produces an error message ("NOT_FOUND"); other HTTP codes and
                // non-HTTP failures just stop loading.
                if (throwable instanceof HttpException) {
                    HttpException httpException = (HttpException) throwable;
                    if (httpException.code() == 404) {
                        errorMessage.setValue("NOT_FOUND");
                    }
                }
            }
        });
    }

    /**
     * When logged out, the label resets and resume is switched off without touching the database.
     * Otherwise the DAO query runs on the database executor and hands its result, possibly null,
     * to updateResumeState.
     */
    private void loadWatchingHistory(final String mediaUid, final WatchingHistoryDao dao) {
        if (!userPreferences.isLoggedIn()) {
            playButtonLabel = "Play";
            resumeAvailable.setValue(false);
            return;
        }
        BaseApplication.getInstance().getDbHelper().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final String profileId = userPreferences.getProfileId();
                // postValue, not setValue, because this runs on the executor thread.
                loadingState.postValue(true);
                WatchingHistory history;
                if (isEpisode) {
                    history = dao.lastWatchedEpisodeHistory(profileId, "series-" + mediaUid);
                } else {
                    history = dao.mediaHistory(profileId, "media-" + mediaUid);
                }
                updateResumeState(history);
            }
        });
    }

    /**
     * Needs media with a latest episode whose first pricing entry has a first product with a price
     * for the current product id and country; otherwise a lookup fails with an exception. That
     * same price is looked up for the amount, currency and product id.
     */
    public Bundle buildTvodBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("mediaTitle", media.getTitle());
        bundle.putString("mediaPrice", media.getLatest_episode().getPricing().get(0).getProducts().get(0).getPrice(ProductIdUtil.getProductId(media), AppUtils.getCountryCode()).getRealAmount());
        bundle.putString("mediaCurrency", LocalizedStrings.getCurrencySymbol(media.getLatest_episode().getPricing().get(0).getProducts().get(0).getPrice(ProductIdUtil.getProductId(media), AppUtils.getCountryCode()).getCurrency()));
        bundle.putInt("tvodProductId", media.getLatest_episode().getPricing().get(0).getProducts().get(0).getPrice(ProductIdUtil.getProductId(media), AppUtils.getCountryCode()).getProduct_id());
        bundle.putBoolean("IS_TVOD", true);
        // Compares ignoring case, so "episode" or "SHOW" also count as a series.
        bundle.putBoolean("isSeries", media.getType().equalsIgnoreCase("Episode") || media.getType().equalsIgnoreCase("Show"));
        bundle.putBoolean("isTvodSvod", true);
        bundle.putInt("mediaId", media.getId());
        return bundle;
    }

    /**
     * Runs on the executor thread from loadWatchingHistory, so the LiveData are posted. For an
     * episode, the text after the first "-" in the history uid becomes the resume path: "x-4521"
     * gives "/media/videos/4521". A uid without "-" throws ArrayIndexOutOfBoundsException.
     */
    void updateResumeState(WatchingHistory history) {
        if (history != null) {
            StringBuilder resumePath = new StringBuilder();
            if (isEpisode) {
                String[] array = history.mediaUid.split("-");
                resumePath.append("/media/videos/").append(array[1]);
                resumeUrl = resumePath.toString();
                // For example, episodeNumber 3 gives "Resume Episode 3".
                playButtonLabel = "Resume Episode " + history.episodeNumber;
            } else {
                playButtonLabel = "Resume Watching";
            }
        } else {
            playButtonLabel = "Play";
        }
        loadingState.postValue(false);
        resumeAvailable.postValue(history != null);
    }

    void loadHistory(WatchingHistoryDao dao) {
        // An episode's history is its series': the series' last watched episode.
        if (isEpisode && media.getSeries() != null && !media.getSeries().isEmpty()) {
            loadWatchingHistory(String.valueOf(media.getSeries().get(0).getId()), dao);
        } else {
            // Non-episodes, and episodes without a series list, look up history under the page's
            // own mediaUid.
            loadWatchingHistory(mediaUid, dao);
        }
    }

    /**
     * Does nothing when media is null. It branches on the media type: "program", compared ignoring
     * case, or any type containing "video", compared case-sensitively. Any other type leaves the
     * label, listUrl and languages unchanged.
     */
    void updateMediaDetails() {
        if (media != null) {
            if (media.getMediaType() != null && media.getMediaType().equalsIgnoreCase("program")) {
                if (DurationUtils.isVideoProgram(media)) {
                    sectionLabel = "Videos";
                } else {
                    sectionLabel = "Episodes";
                }
                // The latest-episode href is cut at its last "/": "a/seasons/7/episodes/88"
                // becomes "a/seasons/7/episodes". An href without "/" is kept whole.
                if (media.getSeasons() != null && media.getSeasons().size() > 0) {
                    if (media.getSeasons().get(0).getLinks().get("latest_episode") != null) {
                        listUrl = media.getSeasons().get(0).getLinks().get("latest_episode").getHref();
                        if (listUrl.contains("/")) {
                            listUrl = listUrl.substring(0, listUrl.lastIndexOf("/"));
                        }
                    }
                }
                // A program's languages come from its latest episode's tags, not its own.
                extractLanguages(media.getLatest_episode());
            } else if (media.getMediaType() != null && media.getMediaType().contains("video")) {
                // Only a video tagged "type-episode" is treated as an episode; its listUrl is the
                // first season's episodes link on the first series.
                if (media.getTags() != null && media.getTags().contains("type-episode")) {

                    extractLanguages(media);

                    if (media.getSeries() != null && media.getSeries().size() > 0) {
                        MediaModel series = media.getSeries().get(0);
                        if (series.getSeasons() != null) {
                            List<MediaModel> seasons = series.getSeasons();
                            if (seasons != null && seasons.size() > 0) {
                                if (seasons.get(0).getLinks().get("episodes") != null) {
                                    listUrl = seasons.get(0).getLinks().get("episodes").getHref();
                                }
                            }

                        }
                    }
                    isEpisode = true;
                    sectionLabel = "Episodes";
                    contentType = "Show";
                    extractLanguages(media);
                } else {
                    // Videos without the "type-episode" tag are handled as movies.
                    sectionLabel = "Related Movies";
                    // Related movies come from the first category's videos link with series
                    // filtered out. A media without categories or that link lists none.
                    if (media.getCategories() != null && !media.getCategories().isEmpty()
                            && media.getCategories().get(0).getLinks() != null
                            && media.getCategories().get(0).getLinks().get("videos") != null) {
                        listUrl = media.getCategories().get(0).getLinks().get("videos").getHref() +
                                "&no_series=true";
                    }
                }
            }
        }
    }

    /**
     * Rebuilt from scratch on each extractLanguages call; it stays null until the first one.
     */
    List<Language> languages;

    /**
     * A tag "addlangmap-hi:Hindi-ta:Tamil" is split on "-" into "hi:Hindi" and "ta:Tamil", then
     * each part on ":" into a code and a name. Parts without exactly one ":" are skipped. A null
     * model or null tags leaves the list empty. Codes pass through LanguageCodes.normalize.
     */
    private void extractLanguages(MediaModel model) {
        languages = new ArrayList<>();
        if (model != null && model.getTags() != null) {
            for (String tag : model.getTags()) {
                if (tag.startsWith("addlangmap-")) {
                    // replace removes every occurrence of the prefix, not just the leading one.
                    String langs = tag.replace("addlangmap-", "");
                    if (!TextUtils.isEmpty(langs)) {
                        String[] langString = langs.split("-");
                        for (String str : langString) {
                            String data[] = str.split(":");
                            if (data.length == 2) {
                                String code = data[0].trim();
                                code = LanguageCodes.normalize(code);
                                String name = data[1].trim();
                                languages.add(new Language(code, name));
                            }
                        }
                    }
                } else if (tag.startsWith("language-")) {
                    String code = tag.replace("language-", "");
                    code = LanguageCodes.normalize(code);
                    // Inserted at index 0, so a "language-" tag comes before any addlangmap
                    // entries, and a later such tag goes ahead of an earlier one.
                    languages.add(0, new Language(code, mediaUid));
                }
            }
        }
    }

    /**
     * A favourite state of true removes the favourite; false or no value yet adds it.
     */
    public void toggleFavourite() {
        boolean isSeries = contentType != null && contentType.equalsIgnoreCase("Show");
        if (favouriteState.getValue() != null && favouriteState.getValue()) {
            removeFromFavourites(isSeries);
        } else {
            addToFavourites(isSeries);
        }
    }

    /**
     * A logged-out user only triggers loginRequiredEvent, with no request. On success, a status of
     * "ok" (ignoring case) marks the media as a favourite. The local entry is written whatever the
     * status. On failure, the media's own flag is cleared and favouriteState stays as it was.
     */
    private void addToFavourites(boolean isSeries) {
        if (!userPreferences.isLoggedIn()) {
            loginRequiredEvent.setValue(true);
            return;
        }
        loadingState.setValue(true);
        FavouriteRequest favouriteRequest = new FavouriteRequest(String.valueOf(media.getId()), isSeries);
        RestServiceFactory.getInstance().addToFavourites(favouriteRequest, new ServiceCallback() {
            @Override
            public void onSuccess(Object object) {
                UserProfile profile = (UserProfile) object;
                handleFavouriteResponse(profile);
            }

            public void handleFavouriteResponse(UserProfile profile) {
                loadingState.setValue(false);
                boolean isFav = profile.getStatus().equalsIgnoreCase("ok");
                favouriteState.setValue(isFav);
                if (isFav) {
                    DetailAnalytics.trackFavouriteAdded(media, pageSource);
                }
                FavouritesRealmObject favouritesRealmObject = new FavouritesRealmObject();
                favouritesRealmObject.setMediaId(media.getId());
                FavouritesRealmObject.createOrUpdateFavouritesRealm(favouritesRealmObject, null);
            }

            @Override
            public void onFailure(Throwable throwable) {
                loadingState.setValue(false);
                media.setFavoriteStatus(false);
            }
        });
    }

    /**
     * A logged-out user only triggers loginRequiredEvent. The path is "series/42" or "media/42"
     * for id 42. A status of "ok" sets favouriteState to false and any other status sets it to
     * true; the local entry is deleted either way. A failure only stops loading.
     */
    private void removeFromFavourites(boolean isSeries) {
        if (!userPreferences.isLoggedIn()) {
            loginRequiredEvent.setValue(true);
            return;
        }
        loadingState.setValue(true);
        String path = isSeries ? "series/" + media.getId() : "media/" + media.getId();
        RestServiceFactory.getInstance().removeFavourite(path, new ServiceCallback() {
            @Override
            public void onSuccess(Object object) {
                UserProfile profile = (UserProfile) object;
                handleUnfavouriteResponse(profile);
            }

            public void handleUnfavouriteResponse(UserProfile profile) {
                loadingState.setValue(false);
                boolean isFav = profile.getStatus().equalsIgnoreCase("ok");
                favouriteState.setValue(!isFav);
                if (isFav) {
                    DetailAnalytics.trackFavouriteRemoved(media, pageSource);
                }
                FavouritesRealmObject.deleteEntry(media.getId());
            }

            @Override
            public void onFailure(Throwable throwable) {
                loadingState.setValue(false);
            }
        });
    }

    /**
     * The local favourites store, keyed by media id, decides the displayed state after each load.
     * A logged-out user keeps whatever value favouriteState had, which is none at first.
     */
    private void refreshFavouriteState() {
        // Check if user logged in
        if (!userPreferences.isLoggedIn()) {
            return;
        }
        int mediaId = media.getId();
        FavouritesRealmObject realmObject = FavouritesRealmObject.getMedia(mediaId);
        if (realmObject != null) {
            favouriteState.setValue(true);
        } else {
            favouriteState.setValue(false);
        }
    }

    void setPendingMedia(MediaModel mediaModel) {
        this.pendingMedia = mediaModel;
    }

    /**
     * Returns null when media or its type is null, or when an "Episode" has no series on its
     * latest episode. The type is compared case-sensitively here, unlike in buildTvodBundle.
     */
    String buildShareText() {
        if (media == null || media.getType() == null) {
            return null;
        }
        String title = media.getTitle();
        String type = "media";
        String linkId = "";
        boolean isSeries = false;
        // A show links to its own id and an episode to its series' id, both under "show"; any
        // other type uses "media" and its own id.
        if (media.getType().equals("Show")) {
            isSeries = true;
            type = "show";
            linkId = String.valueOf(media.getId());
        }
        else if (media.getType().equals("Episode")) {
            isSeries = true;
            type = "show";
            if (media.getLatest_episode() != null && media.getLatest_episode().getSeries() != null && media.getLatest_episode().getSeries().size() > 0 && media.getLatest_episode().getSeries().get(0) != null) {
                linkId = String.valueOf(media.getLatest_episode().getSeries().get(0).getId());
            } else {
                return null;
            }
        } else {
            linkId = String.valueOf(media.getId());
        }

        // The share config is keyed by linkId, in the series map or the media map.
        SocialShare socialShare = AppPreferences.getInstance().getObject("socialShareConfigData", SocialShare.class);
        String shareLink = null, message = null;
        if (socialShare != null) {
            if (isSeries) {
                if (socialShare.getSeries() != null && socialShare.getSeries().get(linkId) != null) {
                    shareLink = socialShare.getSeries().get(linkId).getUrl();
                    message = socialShare.getSeries().get(linkId).getMessage();
                }
            } else {
                if (socialShare.getMedia() != null && socialShare.getMedia().get(linkId) != null) {
                    shareLink = socialShare.getMedia().get(linkId).getUrl();
                    message = socialShare.getMedia().get(linkId).getMessage();
                }
            }
        }


        // Use the configured share message, otherwise the localized default one
        if (!TextUtils.isEmpty(shareLink)) {
            if (TextUtils.isEmpty(message)) {
                String shareMsg = LocalizedStrings.getString("messageShare");
                if (!TextUtils.isEmpty(shareMsg)) {
                    message = String.format(shareMsg, title);
                    title = message;
                }
            } else {
                title = message;
            }
        } else {
            // Without a configured link, any configured message is ignored; only the localized
            // "messageShare", formatted with the title, can replace it. If that string is empty,
            // the plain title stays.
            String shareMsg = LocalizedStrings.getString("messageShare");
            if (!TextUtils.isEmpty(shareMsg)) {
                message = String.format(shareMsg, title);
                title = message;
            }
        }
        // Every branch that reaches here has set linkId from an int, so it is never empty. The
        // link is therefore always websiteUrl plus type, "/" and linkId, for example "show/42"
        // appended.
        if (!TextUtils.isEmpty(linkId)) {
            shareLink = AppPreferences.getInstance().getString("websiteUrl") + type + "/" + linkId;
        }


        String shareText = title + "\n\n" + shareLink;
        // shareText always contains "\n\n", so it is never empty and the share is tracked on each
        // call that gets this far.
        if (!TextUtils.isEmpty(shareText)) {
            DetailAnalytics.trackShare(media, "native", pageSource, shareText);
        }
        return title + "\n\n" + shareLink;
    }

    /**
     * Must be called before a main fetch succeeds, because applyMediaDetails writes into this
     * object rather than replacing it.
     */
    public void setMedia(MediaModel media) {
        this.media = media;
    }

    public MediaModel getMedia() {
        return media;
    }

    public DetailCallback getDetailCallback() {
        return detailCallback;
    }

    void setDetailCallback(DetailCallback callback) {
        this.detailCallback = callback;
    }

    /**
     * A recently-watched call just keeps the response model. A main call copies the response field
     * by field into the existing media, so anything holding that object sees the update. The page
     * view is logged only for main calls.
     */
    private synchronized void applyMediaDetails(String callPath, MediaModel model) {
        if (callPath.equals("RECENTLY_WATCHED_CALL")) {
            recentlyWatched = model;
        } else {
            media.setTitle(model.getTitle());
            media.setType(model.getMediaType());
            media.setTags(model.getTags());
            media.setTitles(model.getTitles());
            media.setTrailers(model.getTrailers());
            media.setSeries(model.getSeries());
            media.setLong_descriptions(model.getLongDescriptions());

            // The English long description is cut to 197 characters plus "...", so a 300-character
            // text becomes 200 characters. Texts shorter than 197 characters pass through
            // unchanged; without an "en" entry there is none.
            String longDesc = model.getLongDescriptions() == null || model.getLongDescriptions().get("en") == null ? null
                    : model.getLongDescriptions().get("en").length() >= 197 ? model.getLongDescriptions().get("en").substring(0, 197) + "..." : model.getLongDescriptions().get("en");
            media.setConcatenatedLongDesc(longDesc);


            media.setId(model.getId());
            media.setLatest_episode(model.getLatest_episode());
            media.setImageMap(model.getImageMap());
            media.setPoster();
            media.setLinks(model.getLinks());
            media.setSeasons(model.getSeasons());
            media.setCategories(model.getCategories());
            media.setSubtitles(model.getSubtitles());
            media.setStreams(model.getMediaStreams());
            media.setDetails(model.getDetails());
            media.advisory = model.advisory;
            // The age limit is taken from the latest episode first, then from the media itself,
            // giving for example "16+ | " followed by the genre-language text. Without an age
            // limit, only the genre-language text is used.
            if (model.getLatest_episode() != null && model.getLatest_episode().getDetails() != null && !TextUtils.isEmpty(model.getLatest_episode().getDetails().getAgeLimit())) {
                media.setConcatenatedGenreLanguage(model.getLatest_episode().getDetails().getAgeLimit() + " | " + DurationUtils.getGenreLanguage(getApplication().getBaseContext(), model).toString());
            } else if (model.getDetails() != null && !TextUtils.isEmpty(model.getDetails().getAgeLimit())) {
                media.setConcatenatedGenreLanguage(model.getDetails().getAgeLimit() + " | " + DurationUtils.getGenreLanguage(getApplication().getBaseContext(), model).toString());
            } else {
                media.setConcatenatedGenreLanguage(DurationUtils.getGenreLanguage(getApplication().getBaseContext(), model).toString());
            }
            media.setPricing(model.getPricingObject());


            // A review is shown when either the media itself or its latest episode carries the
            // "user-review" tag. Either list of tags may be null.
            hasUserReview = (model.getTags() != null && model.getTags().contains("user-review")) || (model.getLatest_episode() != null && model.getLatest_episode().getTags() != null && model.getLatest_episode().getTags().contains("user-review"));
            // send analytics here
            AnalyticsTracker.getInstance().logPageView(pageName, media);
        }
    }
}

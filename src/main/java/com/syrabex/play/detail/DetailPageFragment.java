/*
 * Shows one title's detail page and drives everything done from it. onViewCreated reads the launch
 * bundle, wires the buttons and observes DetailPageViewModel, which loads the title once per view
 * model; offline, a downloaded copy stands in. The call path MEDIA_CALL arriving on errorMessage
 * runs showMedia, which sets shown; play, favourite, download and the detail links all wait on
 * that flag. In parallel, the Room view models fill the trailer, the next-episode banner and the
 * season tabs, and showListing pages the titles below. Play goes through sign-in, a server access
 * check, then the parental lock, which calls back into onParentalLockCleared. The download
 * receiver is live only between onResume and onPause.
 */
package com.syrabex.play.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lanvevan.alt.R;
import com.syrabex.downloadmanager.DownloadBroadcasts;
import com.syrabex.downloadmanager.DownloadManager;
import com.syrabex.downloadmanager.database.models.DownloadedMedia;
import com.syrabex.play.BaseApplication;
import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.altplayer.player.MediaUrlResolver;
import com.syrabex.play.altplayer.views.PlayerActivity;
import com.syrabex.play.custom.DialogHandler;
import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.datamanager.ConfigLoader;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.detail.more_details.MediaSuggestionFragment;
import com.syrabex.play.detail.more_details.MoreDetailsDialogFragment;
import com.syrabex.play.detail.more_details.more_videos.MoreVideosAdapter;
import com.syrabex.play.detail.more_details.more_videos.MoreVideosFragment;
import com.syrabex.play.detail.reviews.ReviewsFragment;
import com.syrabex.play.details.db.common.PricePoint;
import com.syrabex.play.details.db.entity.ProductEntity;
import com.syrabex.play.details.db.entity.SeasonEntity;
import com.syrabex.play.details.db.entity.TrailerEntity;
import com.syrabex.play.details.repository.ProductRepository;
import com.syrabex.play.details.viewmodels.SeasonViewModel;
import com.syrabex.play.details.viewmodels.SeriesViewModel;
import com.syrabex.play.details.viewmodels.TrailerViewModel;
import com.syrabex.play.details.viewmodels.VideoViewModel;
import com.syrabex.play.interfaces.DialogActionCallBack;
import com.syrabex.play.rest.model.content.AppConfig;
import com.syrabex.play.rest.model.content.Language;
import com.syrabex.play.rest.model.content.MMResponse;
import com.syrabex.play.rest.model.content.MediaPricing;
import com.syrabex.play.rest.model.content.Prices;
import com.syrabex.play.rest.model.content.Product;
import com.syrabex.play.rest.model.content.Stream;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.rest.services.ServiceCallback;
import com.syrabex.play.utils.AppUtils;
import com.syrabex.play.utils.DownloadNotificationReceiver;
import com.syrabex.play.utils.LocalizedStrings;
import com.syrabex.play.utils.MediaSortResult;
import com.syrabex.play.utils.ProductIdUtil;
import com.syrabex.play.views.DetailsListingViewModel;
import com.syrabex.play.views.DetailsPageFragment;
import com.zendenor.play.altsubscription.constants.ExtraKeys;
import com.zendenor.play.altsubscription.views.SubscriptionActivity;
import com.zendenor.play.dialog.LanguageSelectionDialog;
import com.zendenor.play.models.search.SearchSuggestion;
import com.zendenor.play.parental_lock.ParentalLockViewmodel;
import com.zendenor.play.parental_lock.PlayerParentalLockCallback;
import com.zendenor.play.rest.model.content.TvodBundleModel;
import com.zendenor.play.detail.season.SeasonListAdapter;
import com.zendenor.play.utils.AltUtil;
import com.zendenor.play.utils.LanguageUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The detail page of one title, opened with the rail's bundle (href, mediaId, isSeries,
 * typeOfItem, contentSource). It loads the title from its href through DetailPageViewModel (title,
 * genre/language line, description, language versions, resume point, favourite, share) and its
 * stored form through the Room view models: a film's or episode's video (trailer, next episode) or
 * a series with its season tabs and each season's episodes. Below come the title's price points,
 * its related titles or all episodes, and what its tags add (MediaSuggestionFragment); user
 * reviews and the more-details dialog open from their links.
 */
public class DetailPageFragment extends DetailsPageFragment implements PlayerParentalLockCallback {

    /** The call path of the page's own load; the view model reports it through errorMessage when done. */
    private static final String MEDIA_CALL = "MEDIA_CALL";
    /**
     * Tag of the suggestions child fragment. showMedia uses it to avoid adding a second copy after
     * the view is recreated, and showMoreDetails uses it to find the fragment and read its tags.
     */
    private static final String SUGGESTIONS_TAG = "MediaSuggestionFragment";

    /**
     * Scoped to this fragment, so the loaded media outlives a recreated view; onViewCreated relies
     * on this to skip a second load.
     */
    private DetailPageViewModel viewModel;
    private TextView message;
    private TextView languageText;
    private TextView priceText;
    private TextView reviewsLink;
    private RecyclerView seasonTabs;
    private boolean isSeries;
    private String mediaId;
    private String contentSource;
    /**
     * Cache lifetime in milliseconds, read from R.integer.repository_ttl_ms and passed to every
     * repository and Room view-model factory the page creates.
     */
    private int ttl;
    /**
     * Set only in showMedia and never cleared. Until then the play, favourite, download,
     * more-details and all-episodes actions do nothing, and onLoading treats a finished load
     * without it as a failure.
     */
    private boolean shown;
    /**
     * Once the user closes the progress row, showDownload keeps it hidden for the rest of this
     * fragment's life, even when new download broadcasts arrive.
     */
    private boolean downloadRowClosed;
    /**
     * Filled from the media's "trailers" link in showMedia. showSeries uses it only if it is
     * already set when the series entity arrives; otherwise it builds the href from mediaId.
     */
    private String trailerHref;
    /**
     * Last trailer entity the trailer view model reported; while it is null, setTrailerButton does
     * nothing.
     */
    private TrailerEntity trailer;
    /**
     * Last next_episode_href seen. It stops the next episode's title from being observed again for
     * the same href, and seriesNextClick opens it.
     */
    private String nextEpisodeHref;
    private SeasonViewModel seasonViewModel;
    /**
     * Seasons sorted by season_number; index i here is the same season as row i of seasonRows,
     * which selectSeason depends on.
     */
    private List<SeasonEntity> seasons = new ArrayList<>();
    /**
     * Final because the SeasonListAdapter keeps this list, so each rebuild clears and refills it
     * in place instead of replacing it.
     */
    private final List<SearchSuggestion> seasonRows = new ArrayList<>();
    /**
     * Set just before the parental-lock check and read in onParentalLockCleared, which may run
     * after the PIN screen returns.
     */
    private String playHref;
    private boolean playBufferCampaign;

    /** The title's download as the download service reports it (queued, progress, paused, ready, deleted). */
    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The media extra can be null, for example on DELETEALL, so the id match below checks
            // for null first.
            DownloadedMedia download = (DownloadedMedia) intent.getSerializableExtra(DownloadBroadcasts.MEDIA);
            Object type = intent.getSerializableExtra(DownloadBroadcasts.TYPE);
            // Only a shown page reacts. DELETEALL affects every page; any other broadcast must
            // carry this title's id, compared as a string with the loaded media's numeric id.
            if (shown && (type == DownloadBroadcasts.Type.DELETEALL
                    || download != null && download.getMediaId().equals(String.valueOf(viewModel.getMedia().getId())))) {
                // Only UPDATED, PAUSE and RESUME keep the broadcast download on the media; every
                // other type, DELETEALL included, clears it so the icon returns to its
                // not-downloaded state.
                viewModel.getMedia().setDownloadedMedia(type == DownloadBroadcasts.Type.UPDATED
                        || type == DownloadBroadcasts.Type.PAUSE || type == DownloadBroadcasts.Type.RESUME ? download : null);
                showDownload();
            }
        }
    };

    /**
     * Arguments keep the bundle across fragment recreation; onViewCreated reads them every time.
     */
    public static DetailPageFragment newInstance(Bundle bundle) {
        DetailPageFragment fragment = new DetailPageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        message = view.findViewById(R.id.detailMessage);
        languageText = view.findViewById(R.id.detailLanguage);
        priceText = view.findViewById(R.id.detailPrice);
        reviewsLink = view.findViewById(R.id.detailReviews);
        seasonTabs = view.findViewById(R.id.detailSeasons);

        // With no arguments, an empty bundle makes every read below return false or null instead
        // of failing.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        // Home tab cards send only the type: a "Show" is a series, as the post-subscription page reads it.
        isSeries = args.getBoolean("isSeries") || "Show".equals(args.getString("typeOfItem"));
        mediaId = args.getString("mediaId");
        contentSource = args.getString("contentSource");
        // Read once per view, before any factory below needs it.
        ttl = getResources().getInteger(R.integer.repository_ttl_ms);

        // The overview area passes its clicks to the expandable text, which toggles its own
        // expansion.
        overViewClickArea.setOnClickListener(expandableTextView);
        bottomGradientTextView.setOnClickListener(v -> showMoreDetails());
        reviewsLink.setOnClickListener(v -> openReviews());
        arrowImageView.setOnClickListener(v -> openAllEpisodes());
        priceText.setOnClickListener(v -> openProductDetails());
        languageText.setOnClickListener(v -> chooseLanguage());
        // The sign-in banner shows only to signed-out users; onResume repeats this after a
        // possible sign-in.
        siginBannerLayout.setVisibility(UserPreferences.getInstance().isLoggedIn() ? View.GONE : View.VISIBLE);
        moreEpisodesListView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        seasonTabs.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        // The provider returns the same instance for this fragment after a view is recreated, so
        // the media check below sees the earlier load.
        viewModel = new ViewModelProvider(this).get(DetailPageViewModel.class);
        viewModel.loadingState.observe(getViewLifecycleOwner(), this::onLoading);
        // errorMessage carries a call path rather than text; onCallFinished decides what to do
        // with it.
        viewModel.errorMessage.observe(getViewLifecycleOwner(), this::onCallFinished);
        viewModel.favouriteState.observe(getViewLifecycleOwner(), favourite -> _favouritesButton.setImageResource(
                favourite != null && favourite ? R.drawable.btn_favourite : R.drawable.btn_favourite_unchecked));
        // Any login-required event sends the user to the sign-in screen.
        viewModel.loginRequiredEvent.observe(getViewLifecycleOwner(), required -> signinBannerClick());
        // The play label is refreshed on every report. Only a true value also fetches the recently
        // watched item, which setPlayButton then plays in place of the title.
        viewModel.resumeAvailable.observe(getViewLifecycleOwner(), available -> {
            _playButton.setText(viewModel.playButtonLabel);
            if (available != null && available) {
                viewModel.loadRecentlyWatched();
            }
        });

        // The media is loaded once per view model; a recreated view shows what is already there.
        if (viewModel.getMedia() == null) {
            // A blank media object is set first, so getMedia is never null while the load runs,
            // because the download receiver and the action handlers read it.
            viewModel.setMedia(new MediaModel());
            viewModel.pageSource = args.getString("href");
            viewModel.mediaUid = mediaId;
            // Page name and content type go to the view model unchanged; what it does with them is
            // inside DetailPageViewModel.
            viewModel.pageName = "Detail Page";
            if (isSeries) {
                viewModel.contentType = "Show";
                // A series resumes its last watched episode, as an episode's page does.
                viewModel.isEpisode = true;
            }
            // Looks up an existing download of this title by its id; no id means no lookup.
            DownloadedMedia download = mediaId != null ? DownloadManager.getInstance(requireContext()).get(mediaId) : null;
            // Online, the title is always loaded from the server, even if it is downloaded; the
            // stored copy is used only when there is no network.
            if (download != null && !AppUtils.isNetworkAvailable(requireContext())) {
                // Offline, a downloaded title shows the media kept with its download; play plays the copy.
                viewModel.setMedia(new Gson().fromJson(download.getMediaModelString(), MediaModel.class));
                viewModel.getMedia().setDownloadedMedia(download);
                // Posting MEDIA_CALL directly takes the same path as a finished server load, so
                // showMedia runs on the stored media.
                viewModel.errorMessage.setValue(MEDIA_CALL);
            } else {
                viewModel.loadMedia(MEDIA_CALL);
            }
        }
        // These Room observers are attached on every view creation, including a recreated one, and
        // they work independently of the server load above.
        if (isSeries) {
            showSeries();
        } else {
            showVideo();
        }
    }

    /** With the first load over and nothing shown, the load failed: the page says so. */
    private void onLoading(Boolean loading) {
        // The overlay covers the page only while the view model reports loading.
        _overLayout.setVisibility(loading != null && loading ? View.VISIBLE : View.GONE);
        // The message shows whenever loading ends before showMedia has run; if showMedia runs
        // later, it hides the message again.
        if (loading != null && !loading && !shown) {
            showMessage(R.string.detail_load_failed);
        }
    }

    private void onCallFinished(String callPath) {
        // A NOT_FOUND path shows its own message; call paths other than these two are ignored
        // here.
        if ("NOT_FOUND".equals(callPath)) {
            showMessage(R.string.detail_not_found);
        } else if (MEDIA_CALL.equals(callPath)) {
            showMedia();
        }
    }

    private void showMessage(int text) {
        message.setText(text);
        message.setVisibility(View.VISIBLE);
    }

    private void showMedia() {
        // Set first, so the actions it gates work as soon as the page is filled.
        shown = true;
        MediaModel media = viewModel.getMedia();
        // Hides any load-failure message that onLoading showed before the media arrived.
        message.setVisibility(View.GONE);
        titlePrimary.setText(media.getTitle());
        titleSecondary.setText(media.getConcatenatedGenreLanguage());
        expandableTextView.setText(media.getConcatenatedLongDesc());
        Glide.with(this).load(media.getImgUrl()).placeholder(R.drawable.error_large).into(thumbnailImageView);
        // The coming-soon label depends only on the "COMING SOON" tag; play uses the same tag to
        // play such a title as a trailer.
        comingSoonLabel.setVisibility(media.getTags() != null && media.getTags().contains("COMING SOON") ? View.VISIBLE : View.GONE);
        reviewsLink.setVisibility(viewModel.hasUserReview ? View.VISIBLE : View.GONE);
        moreEpisodesTextView.setText(viewModel.sectionLabel);
        // Stored before showSeries' observer asks for it; that observer falls back to a built href
        // if it runs first.
        if (media.getLinks() != null && media.getLinks().get("trailers") != null) {
            trailerHref = media.getLinks().get("trailers").getHref();
        }
        showLanguages();
        showDownload();
        showPrices(media);
        // Loads watching history through the app's Room DAO; the results are handled inside the
        // view model.
        viewModel.loadHistory(BaseApplication.getInstance().getDatabase().watchingHistoryDao());
        // Films and episodes list the view model's listUrl; a series lists its chosen season's
        // episodes through selectSeason instead.
        if (!isSeries && !TextUtils.isEmpty(viewModel.listUrl)) {
            showListing(viewModel.listUrl);
        }
        // After a recreated view, the child fragment manager still holds the earlier suggestions
        // fragment, so a second one is added only when none is found.
        if (getChildFragmentManager().findFragmentByTag(SUGGESTIONS_TAG) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.suggestionContainer, MediaSuggestionFragment.newInstance(mediaId, isSeries), SUGGESTIONS_TAG)
                    .commit();
        }
    }

    /** The title's other language versions ("addlangmap-" tags): the line opens a list of them. */
    private void showLanguages() {
        // Each tag's language name is turned into the name the page shows, in the view model's
        // order.
        List<String> names = new ArrayList<>();
        if (viewModel.languages != null) {
            for (Language language : viewModel.languages) {
                names.add(LanguageUtils.getLanguageName(language.getName()));
            }
        }
        // With no language versions the line is hidden, though its text is still set to the format
        // with an empty list.
        languageText.setVisibility(names.isEmpty() ? View.GONE : View.VISIBLE);
        languageText.setText(getString(R.string.detail_languages, TextUtils.join(", ", names)));
    }

    /** The title's language versions, each named as the page names it (none for a title without them). */
    private ArrayList<Language> languageVersions() {
        // Builds new Language objects with display names and the same series ids, so the view
        // model's list is never changed. The chooser and the more-details dialog both use the
        // result.
        ArrayList<Language> versions = new ArrayList<>();
        for (Language language : viewModel.languages != null ? viewModel.languages : new ArrayList<Language>()) {
            versions.add(new Language(LanguageUtils.getLanguageName(language.getName()), language.getSeriesId()));
        }
        return versions;
    }

    private void chooseLanguage() {
        new LanguageSelectionDialog(requireContext(), languageVersions()) {
            @Override
            public void onSelect(Language language) {
                // Picking the version already shown does nothing; another one opens its own detail
                // page on top of this one.
                if (!language.getSeriesId().equals(mediaId)) {
                    // Example: a film version with id 42 opens "media/videos/42"; a series version
                    // opens "media/series/42".
                    String type = isSeries ? "series" : "videos";
                    openTitle("media/" + type + "/" + language.getSeriesId(), language.getSeriesId(), isSeries);
                }
            }
        }.show();
    }

    /** The products of the title's price points, from the product store (refreshed from the title's products link). */
    private void showPrices(MediaModel media) {
        // Collects each paid product once, as "product-" plus its id. Example: two pricings that
        // both list product 7 give a single "product-7"; free prices add nothing.
        List<String> productUids = new ArrayList<>();
        for (MediaPricing pricing : media.getPricing()) {
            for (Product product : pricing.getProducts() != null ? pricing.getProducts() : new ArrayList<Product>()) {
                for (Prices price : product.getPriceList() != null ? product.getPriceList() : new ArrayList<Prices>()) {
                    if (!price.isFree() && !productUids.contains("product-" + price.getProduct_id())) {
                        productUids.add("product-" + price.getProduct_id());
                    }
                }
            }
        }
        // No product request is made when nothing is paid or the media has no "products" link, so
        // the price line keeps its layout state.
        if (productUids.isEmpty() || media.getLinks() == null || media.getLinks().get("products") == null) {
            return;
        }
        BaseApplication application = BaseApplication.getInstance();
        // The repository serves stored products under these uids and refreshes them from the link
        // after the ttl. Its LiveData may report more than once, and each report reruns
        // showPricePoints.
        ProductRepository.getInstance(application.getDatabase(), application.getDbHelper().getExecutor(), ttl)
                .loadProducts(productUids, media.getLinks().get("products").getHref())
                .observe(getViewLifecycleOwner(), this::showPricePoints);
    }

    /** The lowest price among the products' price points (the products link answers for the user's domain), e.g. "From ₹99". */
    private void showPricePoints(List<ProductEntity> products) {
        // Stays null when no product has a price point with an amount, and then the price line is
        // left unchanged.
        PricePoint lowest = null;
        for (ProductEntity product : products) {
            for (PricePoint price : product.prices != null ? product.prices : new ArrayList<PricePoint>()) {
                // Points with no amount are skipped. The strict comparison keeps the first of
                // equal prices: amounts 149, 99, 99 pick the first 99.
                if (price.real_amount != null && (lowest == null || price.real_amount < lowest.real_amount)) {
                    lowest = price;
                }
            }
        }
        if (lowest != null) {
            // "0.##" drops trailing zeros and keeps at most two decimals: 99.0 shows as "99" and
            // 99.5 as "99.5". The currency symbol comes from the lowest point's own currency.
            priceText.setText(getString(R.string.detail_price_from, LocalizedStrings.getCurrencySymbol(lowest.currency),
                    new DecimalFormat("0.##").format(lowest.real_amount)));
            priceText.setVisibility(View.VISIBLE);
        }
    }

    /** A film or episode as stored: its trailer, and for an episode the next one (its title on the banner). */
    private void showVideo() {
        // The factory and the call below use the same key, "media-" plus the page's id.
        VideoViewModel.Factory factory = new VideoViewModel.Factory(BaseApplication.getInstance(), "media-" + mediaId, ttl);
        VideoViewModel videos = new ViewModelProvider(this, factory).get(VideoViewModel.class);
        videos.getVideo("media-" + mediaId)
                .observe(getViewLifecycleOwner(), video -> {
                    // A null value means no stored row yet; the observer waits for the next
                    // report.
                    if (video == null) {
                        return;
                    }
                    // showTrailer ignores every call after the first, so repeated reports of this
                    // video do not request the trailer again.
                    showTrailer(video.trailer_uid, video.trailers_href);
                    String next = video.next_episode_href;
                    // The next episode's id is the href's last path segment: "media/videos/123" is
                    // looked up as "media-123". The same href seen again is not observed a second
                    // time.
                    if (next != null && !next.equals(nextEpisodeHref)) {
                        videos.getVideo("media-" + next.substring(next.lastIndexOf('/') + 1)).observe(getViewLifecycleOwner(),
                                nextVideo -> nextEpisode.setText(nextVideo != null ? nextVideo.title : null));
                    }
                    nextEpisodeHref = next;
                    // The banner shows whenever the stored video has a next episode, and hides
                    // again if a later report has none.
                    seriesNextBanner.setVisibility(nextEpisodeHref != null ? View.VISIBLE : View.GONE);
                });
    }

    /** A series as stored: its trailer and its seasons as tabs, the first season chosen. */
    private void showSeries() {
        // The series row is keyed by "series-" plus the page's id.
        String uid = "series-" + mediaId;
        SeriesViewModel.Factory factory = new SeriesViewModel.Factory(BaseApplication.getInstance(), uid, ttl);
        new ViewModelProvider(this, factory).get(SeriesViewModel.class).getSeries(uid)
                .observe(getViewLifecycleOwner(), series -> {
                    if (series == null) {
                        return;
                    }
                    // Example: with no "trailers" link known yet and mediaId 42, the trailer comes
                    // from "media/series/42/trailers".
                    showTrailer(series.trailer_uid, trailerHref != null ? trailerHref : "media/series/" + mediaId + "/trailers");
                    arrowImageView.setVisibility(View.VISIBLE);
                    // The season tabs are built only once, when the first report with season uids
                    // arrives; a null adapter shows that no tabs exist yet.
                    if (series.season_uids != null && seasonTabs.getAdapter() == null) {
                        showSeasons(series.season_uids);
                    }
                });
    }

    private void showTrailer(String trailerUid, String href) {
        // The trailer button's tag marks a request already made, so only the first call with both
        // values does anything.
        if (trailerUid == null || href == null || trailerButton.getTag() != null) {
            return;
        }
        // The tag is set before the request, so a call made while the trailer is still loading
        // returns at the guard.
        trailerButton.setTag(trailerUid);
        TrailerViewModel.Factory factory = new TrailerViewModel.Factory(BaseApplication.getInstance(), trailerUid, href, ttl);
        new ViewModelProvider(this, factory).get(TrailerViewModel.class).getTrailer()
                .observe(getViewLifecycleOwner(), entity -> {
                    trailer = entity;
                    // The button appears only once a trailer entity exists and hides again if a
                    // later report is null.
                    trailerButton.setVisibility(entity != null ? View.VISIBLE : View.GONE);
                });
    }

    private void showSeasons(List<String> seasonUids) {
        // The season view model is created for the series' season uids and kept for the fragment's
        // life.
        SeasonViewModel.Factory factory = new SeasonViewModel.Factory(BaseApplication.getInstance(), seasonUids, ttl);
        seasonViewModel = new ViewModelProvider(this, factory).get(SeasonViewModel.class);
        // Cleared so the count check below treats the first non-empty report as new.
        seasons = new ArrayList<>();
        // The adapter shares seasonRows, so refilling the list and notifying the adapter updates
        // the tabs.
        SeasonListAdapter adapter = new SeasonListAdapter(seasonRows);
        adapter.setOnItemClickListener((rows, position) -> selectSeason(position));
        seasonTabs.setAdapter(adapter);
        seasonViewModel.getSeasons(seasonUids).observe(getViewLifecycleOwner(), entities -> {
            // A report with the same number of seasons as already shown is skipped. Example: 2
            // stored seasons build two tabs; a later report of 3 rebuilds them, and another report
            // of 3 is ignored.
            if (entities == null || entities.isEmpty() || entities.size() == seasons.size()) {
                return;
            }
            seasons = new ArrayList<>(entities);
            // Sorted ascending by season_number, so the first tab is the lowest-numbered season
            // whatever order the database returns.
            Collections.sort(seasons, Comparator.comparing(season -> season.season_number));
            seasonRows.clear();
            for (SeasonEntity season : seasons) {
                SearchSuggestion row = new SearchSuggestion();
                row.setSeason(season.season_number);
                row.setEpisodeCount(String.valueOf(season.episode_count));
                seasonRows.add(row);
            }
            seasonTabs.setVisibility(View.VISIBLE);
            // Every rebuild selects the first tab again and lists its episodes.
            selectSeason(0);
        });
    }

    /** Shows the season's tab as chosen and its episodes, in pages, as the page's listing. */
    private void selectSeason(int position) {
        // Exactly one row is marked selected: the one at the tapped index.
        for (int i = 0; i < seasonRows.size(); i++) {
            seasonRows.get(i).setSelected(i == position);
        }
        // The adapter is never null here, because showSeasons sets it before any selection can
        // happen.
        seasonTabs.getAdapter().notifyDataSetChanged();
        // Example: a season whose self_href is "media/seasons/9" lists "media/seasons/9/episodes".
        showListing(seasons.get(position).self_href + "/episodes");
    }

    /**
     * The titles of the page's listing (related titles, the other episodes of an episode's season,
     * or the chosen season's episodes), in pages; another href loads the list again from it.
     */
    private void showListing(String href) {
        // One listing view model per fragment serves the related titles and every season, so
        // switching seasons reuses it.
        DetailsListingViewModel listing = new ViewModelProvider(this).get(DetailsListingViewModel.class);
        // The first href creates the paged list; later calls only point it at a new source.
        if (listing.pagedList == null) {
            listing.setHref(href);
            listing.fetchList();
        } else if (!href.equals(listing.href)) {
            listing.setHref(href);
            listing.dataSourceFactory.setHref(href);
            if (listing.pagedList.getValue() != null) {
                listing.pagedList.getValue().getDataSource().invalidate();
            }
        }
        // The adapter and its observers are attached once; later calls rely on the paged list they
        // already observe.
        if (moreEpisodesListView.getAdapter() != null) {
            return;
        }
        MoreVideosAdapter adapter = new MoreVideosAdapter(this::openMedia);
        moreEpisodesListView.setAdapter(adapter);
        listing.pagedList.observe(getViewLifecycleOwner(), adapter::setItems);
        listing.networkState.observe(getViewLifecycleOwner(), state -> {
            // Only a failed network state changes the section title; other states leave the label
            // from showMedia in place.
            if (state.getStatus() == MediaSortResult.FAILED) {
                moreEpisodesTextView.setText(R.string.detail_list_failed);
            }
        });
    }

    private void openMedia(MediaModel media) {
        // A tapped listing item always opens as a non-series page, with its href resolved from its
        // media.
        openTitle(MediaUrlResolver.resolveUrl(media), String.valueOf(media.getId()), false);
    }

    /**
     * Builds the same bundle keys that onViewCreated reads, and passes this page's content source
     * on to the new page.
     */
    private void openTitle(String href, String id, boolean series) {
        Bundle bundle = new Bundle();
        bundle.putString("href", href);
        bundle.putString("mediaId", id);
        bundle.putBoolean("isSeries", series);
        bundle.putString("typeOfItem", series ? "Show" : "Video");
        bundle.putString("contentSource", contentSource);
        // The bundle travels under the "Bundle" extra of a new DetailPageActivity, so each opened
        // title stacks on top of this one.
        startActivity(new Intent(getActivity(), DetailPageActivity.class).putExtra("Bundle", bundle));
    }

    private void showMoreDetails() {
        // Before the media is shown, the dialog would have no details, so the tap is ignored.
        if (!shown) {
            return;
        }
        MediaSuggestionFragment suggestions = (MediaSuggestionFragment) getChildFragmentManager().findFragmentByTag(SUGGESTIONS_TAG);
        MoreDetailsDialogFragment dialog = new MoreDetailsDialogFragment();
        // The dialog gets the tags the suggestions fragment found, or null if that fragment is not
        // present.
        dialog.setDetails(viewModel.getMedia(), languageVersions(), suggestions != null ? suggestions.getTags() : null);
        dialog.show(getChildFragmentManager(), MoreDetailsDialogFragment.class.getSimpleName());
    }

    private void openReviews() {
        ((FragmentNavigator) requireActivity()).showFragment(true, "add", ReviewsFragment.class.getSimpleName(),
                ReviewsFragment.newInstance(viewModel.getMedia().getId()));
    }

    private void openAllEpisodes() {
        // All episodes open only once the media is loaded, since the fragment is built from it.
        if (shown) {
            ((FragmentNavigator) requireActivity()).showFragment(true, "add", MoreVideosFragment.class.getSimpleName(),
                    MoreVideosFragment.newInstance(viewModel.getMedia()));
        }
    }

    /**
     * Plays what the page shows: the recently watched episode or title when there is one, else the
     * title (a series its latest episode), after the same access rules as a rail's play button.
     */
    @Override
    public void setPlayButton() {
        if (!shown) {
            return;
        }
        DownloadedMedia download = viewModel.getMedia().getDownloadedMedia();
        // A ready download is played before any other check, because play's access and
        // parental-lock steps need the network.
        if (download != null && download.isReady()) {
            // A downloaded title plays its copy on the device.
            startPlayer(MediaUrlResolver.resolveUrl(viewModel.getMedia()), false, false, download);
            return;
        }
        // The recently watched item is used only if loadRecentlyWatched has set it; otherwise the
        // page's own media is played.
        MediaModel media = viewModel.recentlyWatched != null ? viewModel.recentlyWatched : viewModel.getMedia();
        // A "program" (compared ignoring case) with a latest episode plays that episode; without
        // one, the program itself goes to play.
        if ("program".equalsIgnoreCase(media.getMediaType()) && media.getLatest_episode() != null) {
            media = media.getLatest_episode();
        }
        play(media, false);
    }

    @Override
    public void setTrailerButton() {
        // Plays the trailer by its id as "media/videos/<id>", marked as a trailer, with no sign-in
        // or access step.
        if (trailer != null) {
            startPlayer("media/videos/" + trailer.id, true, false);
        }
    }

    private void play(final MediaModel media, boolean isTrailer) {
        final String href = MediaUrlResolver.resolveUrl(media);
        // A media without tags is treated as having an empty tag list, so every tag test below is
        // false.
        final List<String> tags = media.getTags() != null ? media.getTags() : new ArrayList<>();
        final boolean bufferCampaign = tags.contains("buffer_campaign");
        // Trailers and coming-soon titles play as trailers for anyone, signed in or not.
        if (isTrailer || tags.contains("COMING SOON") || tags.contains("type-trailer")) {
            startPlayer(href, true, bufferCampaign);
        } else if (!UserPreferences.getInstance().isLoggedIn()) {
            if (tags.contains("anonymous-access")) {
                startPlayer(href, false, bufferCampaign);
            } else if (!showRent()) {
                startActivity(new Intent(getActivity(), SubscriptionActivity.class));
            }
        } else {
            // Signed in, the server decides access; only when it answers "ok" does the parental
            // lock run.
            checkAccess(media, () -> {
                // The parental lock may ask its PIN first (onParentalLockCleared plays).
                playHref = href;
                playBufferCampaign = bufferCampaign;
                // The fragment is passed twice to the lock check; the lock's callbacks come back
                // through onParentalLockCleared and onParentalLockCheckFailed.
                new ViewModelProvider(requireActivity()).get(ParentalLockViewmodel.class).check(href, DetailPageFragment.this, DetailPageFragment.this);
            });
        }
    }

    @Override
    public void onParentalLockCleared() {
        // The lock may answer after the fragment has left its activity; in that case nothing
        // starts.
        if (getActivity() != null) {
            startPlayer(playHref, false, playBufferCampaign);
        }
    }

    /** The PIN was not given: nothing plays. */
    @Override
    public void onParentalLockCheckFailed() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded, so the lock view model can pick up its PIN screen's
        // answer by request code.
        new ViewModelProvider(requireActivity()).get(ParentalLockViewmodel.class).onPinResult(requestCode, resultCode);
    }

    /**
     * A signed-in user's access to the title, asked of the server: granted goes on, else the rent
     * dialog for a title for rent, subscribe, or (subscribed) the domain error.
     */
    private void checkAccess(MediaModel media, Runnable granted) {
        // The answer comes back asynchronously, so both callbacks check that the fragment still
        // has an activity.
        RestServiceFactory.getInstance().checkMediaAccess(media.getId(), new ServiceCallback<MMResponse>() {
            @Override
            public void onSuccess(MMResponse access) {
                if (getActivity() == null) {
                    return;
                }
                // Only the status "ok" grants access; a null response is treated as not granted.
                if (access != null && "ok".equals(access.getStatus())) {
                    granted.run();
                } else if (showRent()) {
                    return;
                } else if (!UserPreferences.getInstance().isSubscribed()) {
                    startActivity(new Intent(getActivity(), SubscriptionActivity.class));
                } else {
                    DialogHandler.handleError(getActivity(), LocalizedStrings.getString("kDomainAccessError"),
                            DetailPageFragment.class.getSimpleName(), AppPreferences.getInstance());
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getActivity() != null) {
                    // A failed request shows the play-failed message on the page instead of
                    // starting anything.
                    showMessage(R.string.detail_play_failed);
                }
            }
        });
    }

    private void startPlayer(String href, boolean isTrailer, boolean bufferCampaign) {
        // Streamed playback passes no download to the player.
        startPlayer(href, isTrailer, bufferCampaign, null);
    }

    private void startPlayer(String href, boolean isTrailer, boolean bufferCampaign, DownloadedMedia download) {
        Intent intent = new Intent(getActivity(), PlayerActivity.class);
        intent.putExtra(DownloadBroadcasts.MEDIA, download);
        intent.putExtra("deeplink", href);
        intent.putExtra("content_source", contentSource);
        // Both the content and the event source get the content source the page was opened with.
        intent.putExtra("event_source", contentSource);
        if (isSeries) {
            // For a series page, the series id is parsed from mediaId, which must be numeric here
            // for Integer.parseInt to succeed.
            intent.putExtra("series_id", Integer.parseInt(mediaId));
        }
        intent.putExtra("is_trailer_playback", isTrailer);
        intent.putExtra("has_buffer_campaign_tag", bufferCampaign);
        startActivity(intent);
    }

    @Override
    public void setFavouritesButton() {
        if (shown) {
            // Only a shown page toggles; the new state comes back through favouriteState, which
            // sets the button image.
            viewModel.toggleFavourite();
        }
    }

    @Override
    public void shareURL() {
        String text = viewModel.buildShareText();
        // With no share text from the view model, no chooser opens.
        if (text != null) {
            Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
            startActivity(Intent.createChooser(share, getString(R.string.detail_share)));
        }
    }

    /**
     * A signed-out user signs in first. A title not downloaded yet is queued once the user may
     * watch it (play's access step), with its DRM stream (else its first), in HD when the app
     * settings ask for it, on Wi-Fi only unless they allow mobile data; past the download limit it
     * is refused. A tap on a queued or running download pauses it, on a paused one resumes it.
     */
    @Override
    public void downloadIconClick() {
        if (!UserPreferences.getInstance().isLoggedIn()) {
            signinBannerClick();
            return;
        }
        if (!shown) {
            return;
        }
        MediaModel media = viewModel.getMedia();
        DownloadManager manager = DownloadManager.getInstance(requireContext());
        String id = String.valueOf(media.getId());
        DownloadedMedia download = manager.get(id);
        // An existing download is never queued again. A paused one resumes, one below
        // STATUS_DOWNLOADED pauses, and a finished one ignores the tap.
        if (download != null) {
            if (download.getStatus() == DownloadedMedia.STATUS_PAUSED) {
                manager.resume(id);
            } else if (download.getStatus() < DownloadedMedia.STATUS_DOWNLOADED) {
                manager.pause(id);
            }
            return;
        }
        // Only the media's "android" streams are used; with none, nothing is queued.
        List<Stream> streams = media.getMediaStreams().get("android");
        if (streams == null || streams.isEmpty()) {
            return;
        }
        // Queuing waits for the same server access check that play uses, so a refused title gets
        // the rent, subscribe or error path.
        checkAccess(media, () -> queue(media, streams));
    }

    private void queue(MediaModel media, List<Stream> streams) {
        DownloadManager manager = DownloadManager.getInstance(requireContext());
        // The first stream is the default; the loop replaces it with the first stream that has
        // DRM.
        Stream stream = streams.get(0);
        for (Stream drmStream : streams) {
            if (drmStream.getDrm() != null) {
                stream = drmStream;
                break;
            }
        }
        // The mobile-data rule is given to the manager just before each add, so it follows the
        // current app setting.
        manager.setAllowMobileDataUse(AltUtil.isMobileDataDownloadAllowed());
        // The first entry of the media's series list supplies the show, season and episode fields;
        // without one they are null.
        MediaModel series = media.getSeries() != null && !media.getSeries().isEmpty() ? media.getSeries().get(0) : null;
        DownloadedMedia download = new DownloadManager.Builder()
                .setMediaId(String.valueOf(media.getId()))
                .setStreamId(stream.getId())
                .setMediaUrl(stream.getSrc())
                .setDRM(stream.getDrm() != null)
                .setHd(UserPreferences.getInstance().getInt("downloadSetting") == 1)
                .setTitle(media.getTitle())
                .setType(media.getType())
                .setDescription(media.getDescriptions() != null ? media.getDescriptions().get("default") : null)
                .setDuration(media.getVideoDuration())
                .setImageUrl(media.getImgUrl())
                .setAudioLanguage(media.getLanguage())
                .setExternalID(media.getExternalID())
                .setShowId(series != null ? String.valueOf(series.getId()) : null)
                .setShowTitle(series != null ? series.getTitle() : null)
                .setSeasonId(series != null ? series.getSeason_id() : null)
                .setSeasonNumber(series != null ? String.valueOf(series.getSeason_number()) : null)
                .setEpisodeNumber(series != null ? String.valueOf(series.getEpisode_number()) : null)
                .setMediaModelString(new Gson().toJson(media))
                .setDownloadNotificationReceiverClass(DownloadNotificationReceiver.class)
                .add(requireContext());
        // The manager returns null when it refuses the download, which the page reports as the
        // download limit being reached.
        if (download == null) {
            showMessage(R.string.download_limit_reached);
        } else {
            // Hides any earlier message, then shows the new download at once without waiting for a
            // broadcast.
            message.setVisibility(View.GONE);
            media.setDownloadedMedia(download);
            showDownload();
        }
    }

    /**
     * The download icon shows the state of the title's download; the progress row (until closed)
     * its progress, and once it is ready the days it can still be played.
     */
    private void showDownload() {
        MediaModel media = viewModel.getMedia();
        DownloadedMedia download = media.getDownloadedMedia();
        // The icon image comes from the media itself, which changes with the download set on it.
        downloadIcon.setImageResource(media.getDownloadingImage());
        // The row shows only when a download exists and the user has not closed it.
        _downloadProgressView.setVisibility(download != null && !downloadRowClosed ? View.VISIBLE : View.GONE);
        if (download == null) {
            return;
        }
        downloadProgressBar.setProgress(download.getDownloadProgress());
        if (download.isReady()) {
            // Remaining days are looked up by the download's stream id; zero or fewer leaves the
            // time line empty.
            int days = DownloadManager.getInstance(requireContext()).getRemainingDays(download.getStreamId());
            downloadInfoTextView.setText(R.string.download_ready);
            downloadTimeTextView.setText(days > 0 ? getResources().getQuantityString(R.plurals.download_days_left, days, days) : "");
        } else {
            // Example: a paused download shows the paused text; one at 40 percent shows the
            // progress format filled with 40.
            downloadInfoTextView.setText(download.getStatus() == DownloadedMedia.STATUS_PAUSED ? getString(R.string.download_paused)
                    : getString(R.string.download_progress, download.getDownloadProgress()));
            downloadTimeTextView.setText("");
        }
    }

    /** The download's progress row stands for the title's download, as the icon does. */
    @Override
    public void downloadNotificationClick() {
        // A tap on the progress row takes the same path as a tap on the download icon.
        downloadIconClick();
    }

    @Override
    public void progressCloseClick() {
        // Remembered so that later broadcasts, through showDownload, do not show the row again.
        downloadRowClosed = true;
        _downloadProgressView.setVisibility(View.GONE);
    }

    @Override
    public void signinBannerClick() {
        Intent signIn = new Intent(getActivity(), SubscriptionActivity.class);
        // The flag asks the subscription screen for its sign-in form.
        signIn.putExtra(ExtraKeys.SIGN_IN_FLAG, true);
        startActivity(signIn);
    }

    @Override
    public void seriesNextClick() {
        if (nextEpisodeHref != null) {
            // The id passed is the href's last path segment, and the next episode opens as a
            // non-series page.
            openTitle(nextEpisodeHref, nextEpisodeHref.substring(nextEpisodeHref.lastIndexOf('/') + 1), false);
        }
    }

    /** The products the title is sold in: the rent dialog for a title sold for rent, else the subscribe screen. */
    @Override
    public void openProductDetails() {
        // The subscribe screen opens only when the title is not sold for rent.
        if (!showRent()) {
            startActivity(new Intent(getActivity(), SubscriptionActivity.class));
        }
    }

    /**
     * A title sold for rent (its product is one of the config's rent bundles; its rent is priced by
     * its latest episode, so a title without one is not rented here) shows the bundle's rent dialog,
     * whose rent opens the packs for the title; signed out, its sign-in version. False for any other title.
     */
    private boolean showRent() {
        // Without a loaded config, or without rent bundles in it, no title is treated as for rent.
        AppConfig config = ConfigLoader.getConfig().getValue();
        // A product id of 0 never matches a bundle, so such titles are never rented here.
        int productId = ProductIdUtil.getProductId(viewModel.getMedia());
        for (TvodBundleModel rent : config != null && config.getTvodBundles() != null ? config.getTvodBundles() : new ArrayList<TvodBundleModel>()) {
            // The first bundle whose product matches wins, and only if the media has a latest
            // episode.
            if (productId != 0 && rent.getProductId() == productId && viewModel.getMedia().getLatest_episode() != null) {
                String source = DetailPageFragment.class.getSimpleName();
                if (UserPreferences.getInstance().isLoggedIn()) {
                    // Signed in, the dialog gets the rent bundle the view model builds for this
                    // title.
                    DialogHandler.showTvodDialog(requireActivity(), rent.getMessage(), rent.getPoster(), source,
                            AppPreferences.getInstance(), viewModel.buildTvodBundle(), null);
                } else {
                    DialogHandler.showTvodSignInDialog(requireActivity(), rent.getMessage(), rent.getPoster(), source,
                            AppPreferences.getInstance(), new DialogActionCallBack() {
                                @Override
                                public void ok() {
                                    // Only confirming the sign-in dialog leads to sign-in;
                                    // cancelling closes it with nothing else done.
                                    signinBannerClick();
                                }

                                @Override
                                public void cancel() {
                                }
                            });
                }
                // True tells callers that a dialog is already showing, so they open no
                // subscription screen of their own.
                return true;
            }
        }
        return false;
    }

    /** Back on the page (after sign-in, say): the banner and favourite state follow the sign-in. */
    @Override
    public void onResume() {
        super.onResume();
        siginBannerLayout.setVisibility(UserPreferences.getInstance().isLoggedIn() ? View.GONE : View.VISIBLE);
        // Registered on every resume and unregistered on every pause, so the two calls always
        // pair; broadcasts sent while the page is paused are not received.
        requireActivity().registerReceiver(downloadReceiver, DownloadBroadcasts.INTENT_FILTER);
    }

    @Override
    public void onPause() {
        super.onPause();
        requireActivity().unregisterReceiver(downloadReceiver);
    }

}

/*
 * Shows one page of a series' episodes in a grid for kids mode. onCreate reads the href and other
 * arguments, and once the view is bound it requests the media details. The details callback stores
 * them in details, sets the title, works out episodesHref and requests a page of episodes, and the
 * page callback fills the grid. The progress indicator is shown before the details request and
 * hidden on each path that ends loading. Tablets are locked to landscape and get two columns.
 */
package com.syrabex.play.views;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanvevan.alt.R;
import com.syrabex.play.BaseActivity;
import com.syrabex.play.MainActivity;
import com.syrabex.play.adapters.NonFeaturedListAdapter;
import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.rest.model.content.Elements;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.rest.services.ServiceCallback;
import com.syrabex.play.utils.DeviceUtils;
import com.syrabex.play.utils.Logger;

public class KidsSeriesListingFragment extends ToolbarFragment {
    BaseActivity activity;

    private String href;

    private String episodesHref;

    private String mediaId;

    private String contentSource;

    private String title;

    private String itemType;
    @Bind(R.id.kidsCategoryGridView)
    GridView kidsCategoryGridView;

    private Bundle arguments;

    MediaModel details;

    int page = 0;
    private int pageSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, so the host must already be a BaseActivity and the arguments must
        // already be set.
        setup();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_kids_series_listing, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        updateColumns();
        loadSeries();
    }

    private void setup() {
        activity = (BaseActivity) getActivity();
        if (DeviceUtils.isTablet(activity)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // Each episode request asks for 50 items, and loadPage multiplies this by the page number
        // to get the offset.
        pageSize = 50;
        arguments = getArguments();
        readArguments();
    }

    private void updateColumns() {
        if (!DeviceUtils.isTablet(getActivity())) {
            kidsCategoryGridView.setNumColumns(1);
        } else {
            kidsCategoryGridView.setNumColumns(2);
        }
    }

    private void readArguments() {
        if (arguments != null) {
            href = arguments.getString("href");
            itemType = arguments.getString("typeOfItem");
            mediaId = arguments.getString("mediaId");
            // contentSource defaults to "" when the argument is missing; the other fields stay
            // null.
            contentSource = arguments.getString("contentSource", "");
        }
    }

    private void loadSeries() {
        activity.showProgress();
        RestServiceFactory.getInstance().getMediaDetails(href, new SeriesLoadCallback(this));
    }

    private String resolveEpisodesHref(MediaModel media) {
        if (hasSeries(media)) {
            // With a series, the first season's "episodes" link is used. Without seasons, the self
            // href loses its last segment, so "/media/series/42" becomes "/media/series"; replace
            // removes every occurrence of that segment, not only the last.
            contentSource = "more-episodes";
            if (media.getSeries().get(0).getSeasons() != null && media.getSeries().get(0).getSeasons().size() > 0) {
                episodesHref = media.getSeries().get(0).getSeasons().get(0).getLinks().get("episodes").getHref();
            } else {
                String seriesHref = media.getLinks().get("self").getHref();
                episodesHref = seriesHref.replace(seriesHref.substring(seriesHref.lastIndexOf("/")), "");
            }

        } else {
            contentSource = "episodes";
            // Without a series, the first season's "latest_episode" link loses its last segment,
            // so "/seasons/7/episodes/99" becomes "/seasons/7/episodes". If no link applies,
            // episodesHref keeps its earlier value, which is null on a first load.
            if (media.getSeasons() != null && media.getSeasons().size() > 0 && media.getSeasons().get(0).getLinks().get("latest_episode") != null) {
                episodesHref = media.getSeasons().get(0).getLinks().get("latest_episode").getHref();
                if (episodesHref.contains("/")) {
                    episodesHref = episodesHref.substring(0, episodesHref.lastIndexOf("/"));
                }
            }
        }
        return episodesHref;
    }

    private boolean hasSeries(MediaModel media) {
        return media.getSeries() != null && media.getSeries().size() > 0;
    }

    final synchronized void loadPage(int page) {
        if (details != null) {
            // Page 0 starts at offset 0 and page 2 at offset 100 with a page size of 50.
            int offset = page * pageSize;
            String tag = null;
            // "type-movie" wins over "type-video"; with neither tag, the filter is null.
            if (details.getTags().contains("type-movie")) {
                tag = "type-movie";
            } else if (details.getTags().contains("type-video")) {
                tag = "type-video";
            }
            RestServiceFactory.getInstance().getEpisodes(episodesHref, pageSize, offset, tag, new PageLoadCallback(this));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void showElements(BaseActivity activity, Elements elements, GridView recyclerView) {
        NonFeaturedListAdapter adapter = new NonFeaturedListAdapter(activity, elements);
        adapter.setKidsSeries(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onBackPressed() {
        ((MainActivity) getActivity()).setKidsMode(false);
        return false;
    }

    @Override
    public void refreshTitle() {
        setToolbarTitle(title);
        updateToolbar();
    }


    final void applyTitle() {
        // Needs a "default" title in the details. The stored upper-case title lets refreshTitle
        // apply it again later.
        title = details.getTitles().get("default").toUpperCase();
        setToolbarTitle(title);
        updateToolbar();
    }

    /**
     * Takes the loaded details: shows the title, works out where the episodes are and loads the
     * first page of them.
     */
    static class SeriesLoadCallback extends ServiceCallback<MediaModel> {
        private final KidsSeriesListingFragment fragment;

        SeriesLoadCallback(KidsSeriesListingFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(MediaModel media) {
            // A fragment that is no longer added only hides the progress, so nothing touches its
            // views.
            if (!fragment.isAdded()) {
                fragment.activity.hideProgress();
                return;
            }
            fragment.details = media;
            fragment.applyTitle();
            if (fragment.resolveEpisodesHref(media) != null) {
                fragment.loadPage(fragment.page);
            } else {
                fragment.activity.hideProgress();
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            Logger.warn("KidsSeriesListing", "Details not loaded: " + throwable);
            fragment.activity.hideProgress();
        }
    }

    /**
     * Shows a loaded page of episodes in the grid.
     */
    static class PageLoadCallback extends ServiceCallback<Elements> {
        private final KidsSeriesListingFragment fragment;

        PageLoadCallback(KidsSeriesListingFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(Elements elements) {
            // The progress is hidden first on every success; the grid is filled only while the
            // fragment is added and the grid is still bound, since onDestroyView nulls it.
            fragment.activity.hideProgress();
            if (fragment.isAdded() && fragment.kidsCategoryGridView != null) {
                fragment.showElements(fragment.activity, elements, fragment.kidsCategoryGridView);
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            Logger.warn("KidsSeriesListing", "Episodes not loaded: " + throwable);
            fragment.activity.hideProgress();
        }
    }
}

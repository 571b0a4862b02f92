/*
 * Binds the views of a DetailsPageFragment layout to the fragment's fields and wires click
 * handlers to its methods, using ButterKnife's Finder to look views up by resource id. bind runs
 * each lookup in turn, reusing one local View, and stores the cast result in the matching field of
 * the target. When a field also has a handler, an anonymous OnClickListener is attached to that
 * same view before the next lookup replaces it. unbind later sets the same fields back to null, so
 * it must follow a bind on the same target.
 */
package com.syrabex.play.views;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lanvevan.alt.R;

/**
 * The type bound T is the fragment or a subclass, so every field written below must be reachable
 * from this package, which is why the binder lives in the fragment's package.
 */
public class DetailsPageFragment$$ViewBinder<T extends DetailsPageFragment> implements ViewBinder<T> {
  /**
   * Each required lookup throws if the id is missing from source, and the quoted description
   * string is only used in that error message. So a layout lacking any required id fails here with
   * a message naming the field, rather than leaving a null field behind. The final modifier on
   * target lets the anonymous listeners capture it.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    // One variable is reused for every lookup, so each setOnClickListener call must come right
    // after its own findRequiredView and before the next assignment, or the listener lands on the
    // wrong view.
    View view;
    view = finder.findRequiredView(source, R.id.title_primary, "field 'titlePrimary'");
    // castView checks the found view against the field's declared type and fails with the same
    // description if the view in the layout is of another class.
    target.titlePrimary = finder.castView(view, R.id.title_primary, "field 'titlePrimary'");
    view = finder.findRequiredView(source, R.id.title_secondary, "field 'titleSecondary'");
    target.titleSecondary = finder.castView(view, R.id.title_secondary, "field 'titleSecondary'");
    view = finder.findRequiredView(source, R.id.thumbnailImageView, "field 'thumbnailImageView'");
    target.thumbnailImageView = finder.castView(view, R.id.thumbnailImageView, "field 'thumbnailImageView'");
    view = finder.findRequiredView(source, R.id.shutter, "field 'shutterView'");
    // Assigned directly without castView, since its field takes the plain View type and no cast
    // check is needed.
    target.shutterView = view;
    view = finder.findRequiredView(source, R.id.subtitle_text, "field 'subtitleText'");
    target.subtitleText = finder.castView(view, R.id.subtitle_text, "field 'subtitleText'");
    view = finder.findRequiredView(source, R.id.video_frame, "field 'videoFrame'");
    target.videoFrame = finder.castView(view, R.id.video_frame, "field 'videoFrame'");
    view = finder.findRequiredView(source, R.id.videoRoot, "field 'videoRoot'");
    target.videoRoot = finder.castView(view, R.id.videoRoot, "field 'videoRoot'");
    view = finder.findRequiredView(source, R.id.surface_view, "field 'surfaceView'");
    target.surfaceView = finder.castView(view, R.id.surface_view, "field 'surfaceView'");
    view = finder.findRequiredView(source, R.id.expand_text_view, "field 'expandableTextView'");
    target.expandableTextView = finder.castView(view, R.id.expand_text_view, "field 'expandableTextView'");
    view = finder.findRequiredView(source, R.id.over_view_container_layout, "field 'overViewContainerLayout'");
    target.overViewContainerLayout = finder.castView(view, R.id.over_view_container_layout, "field 'overViewContainerLayout'");
    view = finder.findRequiredView(source, R.id.details_scroll, "field 'overViewScroll'");
    target.overViewScroll = finder.castView(view, R.id.details_scroll, "field 'overViewScroll'");
    view = finder.findRequiredView(source, R.id.over_view_expand_click_area, "field 'overViewClickArea'");
    target.overViewClickArea = finder.castView(view, R.id.over_view_expand_click_area, "field 'overViewClickArea'");
    view = finder.findRequiredView(source, R.id.dragView, "field 'dragView'");
    target.dragView = finder.castView(view, R.id.dragView, "field 'dragView'");
    view = finder.findRequiredView(source, R.id.detailParentView, "field 'videoRootParent'");
    target.videoRootParent = finder.castView(view, R.id.detailParentView, "field 'videoRootParent'");
    // The only optional lookup here, so a layout without R.id.sliding_layout still binds:
    // findOptionalView returns null and the null description is never used.
    view = finder.findOptionalView(source, R.id.sliding_layout, null);
    // Casting null succeeds, so slidingLayout stays null for layouts that lack that id, and
    // fragment code that touches it has to allow for null.
    target.slidingLayout = finder.castView(view, R.id.sliding_layout, "field 'slidingLayout'");
    view = finder.findRequiredView(source, R.id.more_episodes_label, "field 'moreEpisodesTextView'");
    target.moreEpisodesTextView = finder.castView(view, R.id.more_episodes_label, "field 'moreEpisodesTextView'");
    view = finder.findRequiredView(source, R.id.seasons_arrow, "field 'seasonsArrow'");
    target.seasonsArrow = finder.castView(view, R.id.seasons_arrow, "field 'seasonsArrow'");
    view = finder.findRequiredView(source, R.id.more_episodes, "field 'moreEpisodesListView'");
    target.moreEpisodesListView = finder.castView(view, R.id.more_episodes, "field 'moreEpisodesListView'");
    view = finder.findRequiredView(source, R.id.overLayout, "field '_overLayout'");
    target._overLayout = finder.castView(view, R.id.overLayout, "field '_overLayout'");
    // The description names both the field and the handler method, because a missing view would
    // break both bindings at once.
    view = finder.findRequiredView(source, R.id.playButton, "field '_playButton' and method 'setPlayButton'");
    target._playButton = finder.castView(view, R.id.playButton, "field '_playButton'");
    // The listener is attached to the view just found for R.id.playButton; it ignores the clicked
    // View and simply forwards to the fragment.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          // Calls into the fragment captured at bind time, so the handler keeps pointing at that
          // instance even after unbind clears its fields.
          target.setPlayButton();
        }
      });
    view = finder.findRequiredView(source, R.id.bottomButtons, "field '_bottomButtonsLayout'");
    target._bottomButtonsLayout = finder.castView(view, R.id.bottomButtons, "field '_bottomButtonsLayout'");
    // Same pattern as the play button: the field is stored first, then the click handler
    // setFavouritesButton is attached to that same view.
    view = finder.findRequiredView(source, R.id.favouritesButton, "field '_favouritesButton' and method 'setFavouritesButton'");
    target._favouritesButton = finder.castView(view, R.id.favouritesButton, "field '_favouritesButton'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.setFavouritesButton();
        }
      });
    // The download progress view is both stored and made clickable, routing taps to
    // downloadNotificationClick.
    view = finder.findRequiredView(source, R.id.download_progress_view, "field '_downloadProgressView' and method 'downloadNotificationClick'");
    target._downloadProgressView = finder.castView(view, R.id.download_progress_view, "field '_downloadProgressView'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.downloadNotificationClick();
        }
      });
    view = finder.findRequiredView(source, R.id.video_detail_progressbar, "field 'downloadProgressBar'");
    target.downloadProgressBar = finder.castView(view, R.id.video_detail_progressbar, "field 'downloadProgressBar'");
    view = finder.findRequiredView(source, R.id.detail_status_info_text, "field 'downloadInfoTextView'");
    target.downloadInfoTextView = finder.castView(view, R.id.detail_status_info_text, "field 'downloadInfoTextView'");
    view = finder.findRequiredView(source, R.id.detail_status_time_text, "field 'downloadTimeTextView'");
    target.downloadTimeTextView = finder.castView(view, R.id.detail_status_time_text, "field 'downloadTimeTextView'");
    view = finder.findRequiredView(source, R.id.seekBarLayout, "field 'seekBarLayout'");
    target.seekBarLayout = finder.castView(view, R.id.seekBarLayout, "field 'seekBarLayout'");
    // The trailer button gets a field plus a click handler forwarding to setTrailerButton.
    view = finder.findRequiredView(source, R.id.trailerButton, "field 'trailerButton' and method 'setTrailerButton'");
    target.trailerButton = finder.castView(view, R.id.trailerButton, "field 'trailerButton'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.setTrailerButton();
        }
      });
    view = finder.findRequiredView(source, R.id.bottom_gradient_view, "field 'bottomGradientTextView'");
    target.bottomGradientTextView = finder.castView(view, R.id.bottom_gradient_view, "field 'bottomGradientTextView'");
    view = finder.findRequiredView(source, R.id.more_arrow, "field 'arrowImageView'");
    target.arrowImageView = finder.castView(view, R.id.more_arrow, "field 'arrowImageView'");
    // The download icon is stored and its taps go to downloadIconClick, separate from the download
    // progress view's handler above.
    view = finder.findRequiredView(source, R.id.detail_download_icon, "field 'downloadIcon' and method 'downloadIconClick'");
    target.downloadIcon = finder.castView(view, R.id.detail_download_icon, "field 'downloadIcon'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.downloadIconClick();
        }
      });
    view = finder.findRequiredView(source, R.id.percentage_download, "field 'downloadPercentage'");
    target.downloadPercentage = finder.castView(view, R.id.percentage_download, "field 'downloadPercentage'");
    view = finder.findRequiredView(source, R.id.detail_download_status_icon, "field 'downloadStatusIcon'");
    target.downloadStatusIcon = finder.castView(view, R.id.detail_download_status_icon, "field 'downloadStatusIcon'");
    // The sign-in banner layout is stored and its taps forward to signinBannerClick.
    view = finder.findRequiredView(source, R.id.signin_banner, "field 'siginBannerLayout' and method 'signinBannerClick'");
    target.siginBannerLayout = finder.castView(view, R.id.signin_banner, "field 'siginBannerLayout'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.signinBannerClick();
        }
      });
    view = finder.findRequiredView(source, R.id.banner, "field 'bannerText'");
    target.bannerText = finder.castView(view, R.id.banner, "field 'bannerText'");
    view = finder.findRequiredView(source, R.id.series_next, "field 'seriesNextBanner'");
    target.seriesNextBanner = finder.castView(view, R.id.series_next, "field 'seriesNextBanner'");
    view = finder.findRequiredView(source, R.id.next_video_title, "field 'nextEpisode'");
    target.nextEpisode = finder.castView(view, R.id.next_video_title, "field 'nextEpisode'");
    view = finder.findRequiredView(source, R.id.next_text, "field 'nextText'");
    target.nextText = finder.castView(view, R.id.next_text, "field 'nextText'");
    view = finder.findRequiredView(source, R.id.trailer_preview_frame, "field 'trailerPreviewFrame'");
    target.trailerPreviewFrame = finder.castView(view, R.id.trailer_preview_frame, "field 'trailerPreviewFrame'");
    view = finder.findRequiredView(source, R.id.trailer_preview_text, "field 'trailerPreviewText'");
    target.trailerPreviewText = finder.castView(view, R.id.trailer_preview_text, "field 'trailerPreviewText'");
    view = finder.findRequiredView(source, R.id.chromecast_label, "field 'chromecastText'");
    target.chromecastText = finder.castView(view, R.id.chromecast_label, "field 'chromecastText'");
    view = finder.findRequiredView(source, R.id.adViewContainer, "field 'adViewContainer'");
    target.adViewContainer = finder.castView(view, R.id.adViewContainer, "field 'adViewContainer'");
    view = finder.findRequiredView(source, R.id.cplayer_progress, "field 'playerProgress'");
    target.playerProgress = finder.castView(view, R.id.cplayer_progress, "field 'playerProgress'");
    view = finder.findRequiredView(source, R.id.downloadStatusLayout, "field 'downloadsButtonFrame'");
    target.downloadsButtonFrame = finder.castView(view, R.id.downloadStatusLayout, "field 'downloadsButtonFrame'");
    view = finder.findRequiredView(source, R.id.coming_soon_label, "field 'comingSoonLabel'");
    target.comingSoonLabel = finder.castView(view, R.id.coming_soon_label, "field 'comingSoonLabel'");
    view = finder.findRequiredView(source, R.id.kidsCategoryGridView, "field 'kidsCategoryGridView'");
    target.kidsCategoryGridView = finder.castView(view, R.id.kidsCategoryGridView, "field 'kidsCategoryGridView'");
    // This view has a handler but no field, so nothing is stored on the target. Its lookup is
    // still required, and it is the only reference to the view, which the listener keeps alive.
    view = finder.findRequiredView(source, R.id.detail_close_icon, "method 'progressCloseClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.progressCloseClick();
        }
      });
    // Handler-only binding again: taps on R.id.shareButton call shareURL and no field receives the
    // view.
    view = finder.findRequiredView(source, R.id.shareButton, "method 'shareURL'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.shareURL();
        }
      });
    // Handler-only binding for R.id.series_next_banner, which is distinct from R.id.series_next
    // stored in seriesNextBanner above; clicks here go to seriesNextClick.
    view = finder.findRequiredView(source, R.id.series_next_banner, "method 'seriesNextClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.seriesNextClick();
        }
      });
  }

  /**
   * Clears exactly the fields that bind assigned, in the same order. The three handler-only views
   * have no field, so they do not appear here, and the listeners set in bind are not removed by
   * this method.
   */
  @Override public void unbind(T target) {
    target.titlePrimary = null;
    target.titleSecondary = null;
    target.thumbnailImageView = null;
    target.shutterView = null;
    target.subtitleText = null;
    target.videoFrame = null;
    target.videoRoot = null;
    target.surfaceView = null;
    target.expandableTextView = null;
    target.overViewContainerLayout = null;
    target.overViewScroll = null;
    target.overViewClickArea = null;
    target.dragView = null;
    target.videoRootParent = null;
    // slidingLayout may already be null from an optional lookup; setting it to null again is
    // harmless.
    target.slidingLayout = null;
    target.moreEpisodesTextView = null;
    target.seasonsArrow = null;
    target.moreEpisodesListView = null;
    target._overLayout = null;
    target._playButton = null;
    target._bottomButtonsLayout = null;
    target._favouritesButton = null;
    target._downloadProgressView = null;
    target.downloadProgressBar = null;
    target.downloadInfoTextView = null;
    target.downloadTimeTextView = null;
    target.seekBarLayout = null;
    target.trailerButton = null;
    target.bottomGradientTextView = null;
    target.arrowImageView = null;
    target.downloadIcon = null;
    target.downloadPercentage = null;
    target.downloadStatusIcon = null;
    target.siginBannerLayout = null;
    target.bannerText = null;
    target.seriesNextBanner = null;
    target.nextEpisode = null;
    target.nextText = null;
    target.trailerPreviewFrame = null;
    target.trailerPreviewText = null;
    target.chromecastText = null;
    target.adViewContainer = null;
    target.playerProgress = null;
    target.downloadsButtonFrame = null;
    target.comingSoonLabel = null;
    // After this line every bound field of target is null, so any fragment code running after
    // unbind must not dereference them.
    target.kidsCategoryGridView = null;
  }
}

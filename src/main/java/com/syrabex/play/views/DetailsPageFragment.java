/*
 * Inflates the details layout and lets ButterKnife fill the protected view fields from it, then
 * releases the bindings when the view is torn down. Subclasses supply the page's behaviour through
 * the abstract handlers and use the fields only between onCreateView and onDestroyView.
 */
package com.syrabex.play.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.alt.R;
import com.syrabex.play.custom.components.PlayExpandableTextView;

import butterknife.ButterKnife;

/**
 * The views of a title's details page (fragment_detail_page_layout), bound by its ButterKnife
 * binder, and the page's controls: play, trailer, favourite, share, download, sign-in banner,
 * next episode. The page itself (com.syrabex.play.detail.DetailPageFragment) gives each control its
 * work.
 */
public abstract class DetailsPageFragment extends Fragment {

    /**
     * Every view field below is null before bind runs in onCreateView; a subclass reads them only
     * while the view exists.
     */
    protected TextView titlePrimary;
    protected TextView titleSecondary;
    protected ImageView thumbnailImageView;
    protected View shutterView;
    protected TextView subtitleText;
    protected FrameLayout videoFrame;
    protected FrameLayout videoRoot;
    protected SurfaceView surfaceView;
    protected PlayExpandableTextView expandableTextView;
    protected LinearLayout overViewContainerLayout;
    protected ScrollView overViewScroll;
    protected FrameLayout overViewClickArea;
    protected LinearLayout dragView;
    protected FrameLayout videoRootParent;
    protected View slidingLayout;
    protected TextView moreEpisodesTextView;
    protected ImageView seasonsArrow;
    protected RecyclerView moreEpisodesListView;
    protected View _overLayout;
    protected Button _playButton;
    protected LinearLayout _bottomButtonsLayout;
    protected ImageButton _favouritesButton;
    protected View _downloadProgressView;
    protected ProgressBar downloadProgressBar;
    protected TextView downloadInfoTextView;
    protected TextView downloadTimeTextView;
    protected View seekBarLayout;
    protected Button trailerButton;
    protected TextView bottomGradientTextView;
    protected ImageView arrowImageView;
    protected ImageView downloadIcon;
    protected TextView downloadPercentage;
    protected ImageView downloadStatusIcon;
    protected View siginBannerLayout;
    protected TextView bannerText;
    protected View seriesNextBanner;
    protected TextView nextEpisode;
    protected TextView nextText;
    protected FrameLayout trailerPreviewFrame;
    protected TextView trailerPreviewText;
    protected TextView chromecastText;
    protected FrameLayout adViewContainer;
    protected ProgressBar playerProgress;
    protected View downloadsButtonFrame;
    protected TextView comingSoonLabel;
    protected GridView kidsCategoryGridView;

    /**
     * Fixes the view creation here, so every subclass shares this one layout.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_detail_page_layout, container, false);
        // Runs after inflate and before the view is returned, so the fields are set by the time
        // onViewCreated runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After super, unbind releases the bindings so nothing refers to the old views and the
        // next onCreateView binds afresh.
        ButterKnife.unbind(this);
    }

    /**
     * Abstract click handlers: this class gives them no body, so the work of every control lives
     * in the subclass.
     */
    public abstract void setPlayButton();

    public abstract void setTrailerButton();

    public abstract void setFavouritesButton();

    public abstract void shareURL();

    /** The download icon: queues the title for download. */
    public abstract void downloadIconClick();

    /** The download progress row: opens the download's state. */
    public abstract void downloadNotificationClick();

    /** The close icon of the download progress row. */
    public abstract void progressCloseClick();

    public abstract void signinBannerClick();

    public abstract void seriesNextClick();

    /** Shows the products (price points) the title is sold in; the binge broadcast asks for it too. */
    public abstract void openProductDetails();
}

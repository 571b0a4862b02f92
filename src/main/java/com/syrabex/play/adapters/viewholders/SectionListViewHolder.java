/*
 * Binds one media item into a section list row: thumbnail, title lines, status label and progress
 * bar. A bind method stores the media and picks an image URL from its image map through
 * getImageUrl. setData then loads the image and hands the titles and status to DurationUtils and
 * ItemStatusBinder. bindKidsSeries does the same work inline and builds its own subtitle from the
 * row position. The holder also carries an ad view and its placeholder for the adapter to read.
 */
package com.syrabex.play.adapters.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvevan.alt.R;
import com.syrabex.play.BaseApplication;
import com.syrabex.play.altplayer.models.MediaModel;
import com.zendenor.play.rest.model.content.Image;
import com.syrabex.play.rest.model.content.Link;
import com.syrabex.play.utils.ImageLoader;
import com.syrabex.play.utils.ItemStatusBinder;
import com.syrabex.play.utils.DurationUtils;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class SectionListViewHolder {

    /**
     * URL of the current media's image. It is reset to empty on every bind and stays empty when no
     * image key or format matches.
     */
    private String imageUrl = "";
    private boolean isATabletDevice = false;
    public final View rootView;
    public ImageView thumbnailImage;
    public TextView titleTextView;
    public TextView subTitleTextView1;
    public TextView subTitleTextView2;
    public ProgressBar progressBar;
    public TextView bottomLine;
    public TextView statusLabel;
    public FrameLayout contentView;
    private boolean isFeatured;
    private Context context;
    private PublisherAdView publisherAdView;
    private ImageView adPlaceHolderView;
    private Context _context;
    private MediaModel media;
    private TextView watchedFadeTextView;
    /**
     * Two contexts are kept. context is used for image loading, and context1 (stored as _context)
     * is used for status binding. Every row view is found once here and reused across binds.
     */
    public SectionListViewHolder(Context context, View view, boolean isFeatured, PublisherAdView publisherAdView, ImageView adPlaceHolderView, Context context1) {
        this.rootView = view;
        this.context = context;
        this.isFeatured = isFeatured;
        this.publisherAdView = publisherAdView;
        this.adPlaceHolderView = adPlaceHolderView;
        this._context = context1;
        thumbnailImage = (ImageView) view.findViewById(R.id.thumbnailImage);
        titleTextView = (TextView) view.findViewById(R.id.titleTextView);
        subTitleTextView1 = (TextView) view.findViewById(R.id.subTitleTextView1);
        subTitleTextView2 = (TextView) view.findViewById(R.id.subTitleTextView2);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        bottomLine = (TextView) view.findViewById(R.id.bottomLine);
        statusLabel = (TextView) view.findViewById(R.id.label_status);
        contentView = (FrameLayout) view.findViewById(R.id.contentView);
        watchedFadeTextView = (TextView) view.findViewById(R.id.watched_row_fading_view);
        isATabletDevice = BaseApplication.getInstance().getDebugMode();
    }

    public PublisherAdView getPublisherAdView() {
        return publisherAdView;
    }

    public ImageView getAdPlaceHolderView() {
        return adPlaceHolderView;
    }

    /**
     * Null media is ignored, so the row keeps whatever it was showing before.
     */
    public void bindMedia(MediaModel media) {
        if (media != null) {
            this.media = media;
            // Without an image map the URL stays empty, so a reused row does not show an old
            // image.
            imageUrl = "";
            if (media.getImageMap() != null) {
                imageUrl = getImageUrl(false);
            }
            setData();
        }
    }

    public MediaModel getMedia() {
        return media;
    }

    public FrameLayout getContentView() {
        return contentView;
    }

    public TextView watchedFadeView() {
        return watchedFadeTextView;
    }

    /**
     * Same steps as bindMedia. The image choice depends only on isFeatured, not on the kind of
     * media.
     */
    public void bindSeries(MediaModel media) {
        if (media != null) {
            this.media = media;
            imageUrl = "";
            if (media.getImageMap() != null) {
                imageUrl = getImageUrl(false);
            }
            setData();
        }
    }

    /**
     * Binds a kids series row without setData: the first subtitle line is hidden and the second is
     * built here. The media must carry a "self" link, because getHref is called on it directly.
     */
    public void bindKidsSeries(MediaModel media, int position) {
        if (media != null) {
            this.media = media;
            Link selfLink = media.getLinks().get("self");
            String seriesUrl = selfLink.getHref();
            imageUrl = "";
            if (media.getImageMap() != null) {
                imageUrl = getImageUrl(false);
            }

            ImageLoader.loadImage(context, media.getTags(), thumbnailImage, imageUrl, false);
            titleTextView.setText(media.getTitles().get("default"));
            subTitleTextView1.setVisibility(View.GONE);

            // Movies show only the duration and secondary text. Other types lead with the type and
            // position; for example, type Episode at position 3 gives "Episode 3 | <duration> |
            // <secondary>".
            if (DurationUtils.isMovie(media)) {
                String subTitle = DurationUtils.getDurationText(media) + " | " + DurationUtils.getSecondaryText(media);
                subTitleTextView2.setText(subTitle);
            } else {
                String subTitle = media.getType() + " " + position + " | " + DurationUtils.getDurationText(media) + " | " + DurationUtils.getSecondaryText(media);
                subTitleTextView2.setText(subTitle);
            }

            // Unlike setData, this passes null for the watched fade view.
            ItemStatusBinder.bindStatus(_context, media, statusLabel, null, isFeatured, progressBar, bottomLine);
        }
    }

    /**
     * Returns the source of the first matching image format, or an empty string. Featured rows
     * need a non-empty map: they use cover/tiles-hd when BaseApplication reports debug mode, and
     * poster/banner-sd otherwise. Non-featured rows use poster/banner-sd when isPoster is set and
     * system/tiles-sd otherwise. Every caller here passes false. A missing key or format falls
     * through to the empty string.
     */
    private String getImageUrl(boolean isPoster) {
        String url = "";
        if (isFeatured) {
            if (media.getImageMap().size() > 0) {
                if (BaseApplication.getInstance().getDebugMode()) {
                    Image imagesObject = media.getImageMap().get("cover");
                    if (imagesObject != null && imagesObject.getFormat().get("tiles-hd") != null) {
                        return imagesObject.getFormat().get("tiles-hd").getSource();
                    }
                } else {
                    Image imagesObject = media.getImageMap().get("poster");
                    if (imagesObject != null && imagesObject.getFormat().get("banner-sd") != null) {
                        return imagesObject.getFormat().get("banner-sd").getSource();
                    }
                }
            }
        } else {
            if (isPoster) {
                Image imagesObject = media.getImageMap().get("poster");
                if (imagesObject != null && imagesObject.getFormat().get("banner-sd") != null) {
                    return imagesObject.getFormat().get("banner-sd").getSource();
                }
            } else {
                if (media.getImageMap().size() > 0) {
                    if (media.getImageMap().get("system") != null) {
                        Image imagesObject = media.getImageMap().get("system");
                        if (imagesObject.getFormat().get("tiles-sd") != null) {
                            return imagesObject.getFormat().get("tiles-sd").getSource();
                        }
                    }
                }
            }
        }
        return url;
    }

    /**
     * Only image loading checks media for null. The bind methods call this only after storing
     * non-null media, so the titles and status are always bound against a media.
     */
    private void setData() {
        if (media != null)
            ImageLoader.loadImage(context, media.getTags(), thumbnailImage, imageUrl, false);
        DurationUtils.bindTitles(media, titleTextView, subTitleTextView1, subTitleTextView2);
        ItemStatusBinder.bindStatus(_context, media, statusLabel, watchedFadeTextView, isFeatured, progressBar, bottomLine);
    }
}

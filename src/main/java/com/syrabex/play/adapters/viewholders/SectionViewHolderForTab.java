/*
 * Binds one media item into a grid cell on tablet layouts. The two bind methods store the media,
 * fill the text fields and pick an image URL. setData then tags the thumbnail with the media id
 * and sizes it from the screen width and the column count in viewType. It loads the image with
 * context and binds the status label and progress through ItemStatusBinder with _context. The ad
 * view and its placeholder are only kept for the caller to read.
 */
package com.syrabex.play.adapters.viewholders;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevan.alt.R;
import com.syrabex.play.BaseApplication;
import com.syrabex.play.MainActivity;
import com.syrabex.play.altplayer.models.MediaModel;
import com.zendenor.play.rest.model.content.Image;
import com.syrabex.play.utils.AppUtils;
import com.syrabex.play.utils.ImageLoader;
import com.syrabex.play.utils.ItemStatusBinder;
import com.syrabex.play.utils.Logger;
import com.syrabex.play.utils.DurationUtils;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class SectionViewHolderForTab {

    private String imageUrl = "";
    private String titleText = "";
    private String description = "";

    private String subTitle2 = "";
    private Resources resource;
    private boolean columnView = false;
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

    private MediaModel media;
    private Context _context;
    private TextView watchedFadeTextView;
    private View thumbnailView;
    private String type;
    private String viewType;

    /**
     * context loads images and supplies resources. context1, stored as _context, supplies the
     * padding dimension and is used for status binding.
     */
    public SectionViewHolderForTab(Context context, View view, boolean isFeatured, PublisherAdView publisherAdView, ImageView adPlaceHolderView, Context context1, String viewType) {
        this.rootView = view;
        this.context = context;
        this.isFeatured = isFeatured;
        this.publisherAdView = publisherAdView;
        this.adPlaceHolderView = adPlaceHolderView;
        this._context = context1;
        this.viewType = viewType;
        thumbnailImage = view.findViewById(R.id.thumbnailImage);
        titleTextView = view.findViewById(R.id.titleTextView);
        subTitleTextView1 = view.findViewById(R.id.subTitleTextView1);
        subTitleTextView2 = view.findViewById(R.id.subTitleTextView2);
        progressBar = view.findViewById(R.id.progressBar);
        bottomLine = view.findViewById(R.id.bottomLine);
        statusLabel = view.findViewById(R.id.label_status);
        contentView = view.findViewById(R.id.contentView);
        watchedFadeTextView = view.findViewById(R.id.watched_row_fading_view);
        resource = context.getResources();
        isATabletDevice = BaseApplication.getInstance().getDebugMode();

    }

    public PublisherAdView getPublisherAdView() {
        return publisherAdView;
    }

    public ImageView getAdPlaceHolderView() {
        return adPlaceHolderView;
    }

    /**
     * Asks for the poster image. The subtitle starts as the type, then adds " | " and the duration
     * when details exist, then " |" and the rating when that text is non-empty; for example, type
     * Movie gives "Movie | <duration>". The media id is passed on to setData.
     */
    public void bindMedia(MediaModel media, String categoryTitle) {
        if (media != null) {
            this.media = media;
            imageUrl = "";
            if (media.getImageMap() != null) {
                titleText = media.getTitle();
                type = media.getType();

                subTitle2 = type;
                description = media.getDescriptions().get("default");

                if (media.getDetails() != null) {
                    String duration = DurationUtils.getDurationText(media);
                    subTitle2 = subTitle2 + " | " + duration;

                    String rating = AppUtils.getRatingText(media);
                    if (!rating.equals("")) {
                        subTitle2 = subTitle2 + " |" + rating;
                    }
                    Logger.log("SECTION", duration + " " + subTitle2);
                }
                imageUrl = getImageUrl(true);
            }
            setData(isFeatured, media.getId(), categoryTitle);
        }
    }

    public FrameLayout getContentView() {
        return contentView;
    }

    public TextView watchedFadeView() {
        return watchedFadeTextView;
    }

    /**
     * Uses getImageUrl(false), which applies the debug-mode cover rule.
     */
    public void bindSeries(MediaModel media, String categoryTitle) {
        if (media != null) {
            this.media = media;
            imageUrl = "";
            if (media.getImageMap() != null) {
                titleText = media.getTitle();
                description = media.getDescriptions().get("default");
                type = media.getType();

                subTitle2 = type;
                imageUrl = getImageUrl(false);
            }
            setData(isFeatured, media.getId(), categoryTitle);
        }
    }

    /**
     * With isPoster false, a non-empty map gives cover/tiles-hd when BaseApplication reports debug
     * mode and poster/banner-sd otherwise. With isPoster true it gives poster/banner-sd. A missing
     * key or format returns the empty string.
     */
    private String getImageUrl(boolean isPoster) {
        String url = "";
        if (!isPoster) {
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
     * The position parameter receives the media id. It is stored on the thumbnail under the
     * R.id.thumbnailImage key, so other code can read which item the view shows.
     */
    private void setData(boolean isFeatured, int position, String categoryTitle) {
        thumbnailImage.setTag(R.id.thumbnailImage, position);

        float width = 0;
        int imgHeight = 0;

        // Padding is counted once per gap, outer edges included: five gaps for four columns and
        // four for three. Any other viewType keeps a single padding.
        float totalWidth = _context.getResources().getDimensionPixelSize(R.dimen.landing_four_column_padding);

        if (viewType.equals("fourColumnView"))
            totalWidth = totalWidth * 5;
        else if (viewType.equals("threeColumnView"))
            totalWidth = totalWidth * 4;

        // For example, screenWidth 1600 and padding 16 give (1600 - 80) / 4 = 380 wide and 380 *
        // 16 / 9 = 675 high for fourColumnView. threeColumnView gives (1600 - 64) / 3 = 512 wide
        // and 512 * 3 / 2 = 768 high.
        float expectedWidth = (MainActivity.screenWidth) - totalWidth;

        if (viewType.equals("fourColumnView"))
            width = expectedWidth / 4;
        else if (viewType.equals("threeColumnView"))
            width = expectedWidth / 3;
        // Any other viewType leaves the width at zero, so both sizes come out zero.
        if (viewType.equals("fourColumnView"))
            imgHeight = (int) ((width * 16) / 9);
        else
            imgHeight = (int) ((width * 3) / 2);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) width, imgHeight);

        thumbnailImage.setLayoutParams(params);

        if (media != null)
            ImageLoader.loadImage(context, media.getTags(), thumbnailImage, imageUrl, false);

        // Only the label, progress bar and bottom line are bound; null is passed in place of the
        // watched fade view.
        ItemStatusBinder.bindStatus(_context, media, statusLabel, null, isFeatured, progressBar, bottomLine);
    }


}

/*
 * Binds one media item into a grid cell on phone layouts, sizing the thumbnail from the screen
 * width and the column count named by viewType. bindMedia and bindSeries store the media, build
 * title, description and subtitle text into fields, and choose an image URL. setData then sets the
 * thumbnail size, loads the image and binds the status through ItemStatusBinder. The ad view and
 * its placeholder are only held for the caller to read.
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

public class SectionViewHolderForMob {

	private String imageUrl = "";
	private String titleText = "";
	private String description = "";

	private String subTitle2 = "";
	private Resources resource;
	private boolean columnView = false;
	private boolean isATabletDevice = false;
	private boolean isFeatured;
	public final View rootView;

	public ImageView thumbnailImage;
	public TextView titleTextView;
	public TextView subTitleTextView1;
	public TextView subTitleTextView2;
	public ProgressBar progressBar;
	public TextView bottomLine;
	public TextView statusLabel;
	public FrameLayout contentView;

	private PublisherAdView publisherAdView;
	private ImageView adPlaceHolderView;

	private MediaModel media;
	private Context _context;
	private TextView watchedFadeTextView;
	private View thumbnailView;
	private String type;
	private String viewType;

	/**
	 * viewType decides the cell size in setData. The views are found once here and reused across
	 * binds.
	 */
	public SectionViewHolderForMob(Context context, View view, boolean isFeatured, PublisherAdView publisherAdView,
			ImageView adPlaceHolderView, String viewType) {
		this.rootView = view;
		this._context = context;
		this.isFeatured = isFeatured;
		this.publisherAdView = publisherAdView;
		this.adPlaceHolderView = adPlaceHolderView;
		this.viewType = viewType;
		thumbnailImage = (ImageView) view.findViewById(R.id.thumbnailImage);
		titleTextView = (TextView) view.findViewById(R.id.titleTextView);
		subTitleTextView1 = (TextView) view.findViewById(R.id.subTitleTextView1);
		subTitleTextView2 = (TextView) view.findViewById(R.id.subTitleTextView2);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		bottomLine = (TextView) view.findViewById(R.id.bottomLine);
		statusLabel = (TextView) view.findViewById(R.id.label_status);
		contentView = (FrameLayout) view.findViewById(R.id.contentView);
		watchedFadeTextView = (TextView) view.findViewById(R.id.watched_row_fading_view);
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
	 * Asks for the poster image. When details exist the subtitle grows: for example, type Movie
	 * gives "Movie | <duration>", followed by " |" and the rating when the rating text is
	 * non-empty. The text fields are only filled when the media has an image map.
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
			setData(isFeatured);
		}
	}

	public FrameLayout getContentView() {
		return contentView;
	}

	public TextView watchedFadeView() {
		return watchedFadeTextView;
	}

	/**
	 * Uses getImageUrl(false), so the image follows the debug-mode rule rather than always taking
	 * the poster.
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
			setData(isFeatured);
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
	 * Width is the screen width minus the column padding, split among the columns. For example,
	 * screenWidth 1080 and padding 12 in threeColumnViewMob give (1080 - 48) / 3 = 344 wide and
	 * 344 * 16 / 9 = 611 high. twoColumnViewMob gives (1080 - 36) / 2 = 522 wide and 783 high.
	 */
	private void setData(boolean isFeatured) {

		float width = 0;
		int imgHeight = 0;
		// The padding is a pixel dimension counted once per gap, both outer edges included: four
		// gaps for three columns and three for two.
		float totalWidth = _context.getResources().getDimensionPixelSize(R.dimen.landing_four_column_padding);
		if (viewType.equals("threeColumnViewMob")) {

			width = ((MainActivity.screenWidth) - (totalWidth * 4)) / 3;
			imgHeight = (int) ((width * 16) / 9);
		} else if (viewType.equals("twoColumnViewMob")) {

			width = ((MainActivity.screenWidth) - (totalWidth * 3)) / 2;
			imgHeight = (int) ((width * 3) / 2);

		}

		// Any other viewType leaves width and height at zero, so the thumbnail gets 0 by 0 layout
		// params.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) width, imgHeight);

		thumbnailImage.setLayoutParams(params);

		if(media != null)
		ImageLoader.loadImage(_context, media.getTags(), thumbnailImage, imageUrl, false);

		ItemStatusBinder.bindStatus(_context, media, statusLabel, watchedFadeTextView, isFeatured, progressBar, bottomLine);
	}

}

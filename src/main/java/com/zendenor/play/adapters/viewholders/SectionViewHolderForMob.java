/*
 * Binds a MediaModel to a grid tile in a column layout, sizing the thumbnail to the column count
 * named by viewType. Each bind method stores the model, clears and recomputes imageUrl through
 * getImageUrl, copies text fields from the model and then calls setData, which sets the
 * thumbnail's layout size, loads the image and binds the status views. The media and imageUrl
 * fields pass state from the bind call into getImageUrl and setData, so a bind must come first.
 * viewType is fixed at construction and must be non-null, because setData calls equals on it.
 */
package com.zendenor.play.adapters.viewholders;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendenor.play.BaseApplication;
import com.zendenor.play.MainActivity;
import com.zendenor.play.altplayer.models.MediaModel;
import com.zendenor.play.rest.model.content.Image;
import com.zendenor.play.utils.AltUtil;
import com.zendenor.play.utils.MediaTextBinder;
import com.zendenor.play.utils.ThumbnailImageLoader;
import com.zendenor.play.utils.MediaStatusBinder;
import com.zendenor.play.utils.AppLogger;
import com.lanvevan.alt.R;

public class SectionViewHolderForMob {
	private String imageUrl = "";
	private String titleText = "";
	private String description = "";
	private String subTitle2 = "";
	private String type;

	public final View rootView;
	private Context _context;
	private boolean columnView = false;
	private boolean isATabletDevice =  false;
	public ImageView thumbnailImage;
	public TextView titleTextView;
	public TextView subTitleTextView1;
	public TextView subTitleTextView2;
	public  ProgressBar progressBar;
	public  TextView bottomLine;
	public  TextView statusLabel;
	public FrameLayout contentView;
	private TextView watchedFadeTextView;
	private MediaModel media;
	private View thumbnailView;
	private boolean isFeatured;
	private ImageView adPlaceHolderView;
	/**
	 * Selects the sizing formula in setData, which handles "threeColumnViewMob" and
	 * "twoColumnViewMob".
	 */
	private String viewType;
	private Resources resource;

	public SectionViewHolderForMob(Context context, View rootView, boolean isFeatured,
								   Object data, ImageView adPlaceHolderView, String viewType) {
		this.rootView = rootView;
		this._context = context;
		this.isFeatured = isFeatured;
		this.adPlaceHolderView = adPlaceHolderView;
		this.viewType = viewType;

		thumbnailImage = (ImageView) rootView.findViewById(R.id.thumbnailImage);
		titleTextView = (TextView) rootView.findViewById(R.id.titleTextView);
		subTitleTextView1 = (TextView) rootView.findViewById(R.id.subTitleTextView1);
		subTitleTextView2 = (TextView) rootView.findViewById(R.id.subTitleTextView2);
		progressBar = (ProgressBar) rootView.findViewById(com.razorpay.R.id.progressBar);
		bottomLine = (TextView) rootView.findViewById(R.id.bottomLine);
		statusLabel = (TextView) rootView.findViewById(R.id.label_status);
		contentView = (FrameLayout) rootView.findViewById(R.id.contentView);
		watchedFadeTextView = (TextView) rootView.findViewById(R.id.watched_row_fading_view);
		resource = context.getResources();
		isATabletDevice = BaseApplication.getInstance().isDeviceAllowed();
	}


	/**
	 * Needs media and a non-null image map. With isColumnViewImage false and a non-empty map,
	 * isDeviceAllowed() picks "cover"/"tiles-hd" when true or "poster"/"banner-sd" when false;
	 * with it true, "poster"/"banner-sd" is used directly. Returns an empty string when the image
	 * or format is absent.
	 */
	private String getImageUrl(boolean isColumnViewImage) {
		if (!isColumnViewImage) {
			if (media.getImageMap().size()>0) {
				if (BaseApplication.getInstance().isDeviceAllowed()) {
					Image image = media.getImageMap().get("cover");
					if(image!=null){
						if (image.getFormat().get("tiles-hd") != null) {
							return image.getFormat().get("tiles-hd").getSource();
						}
					}
				} else {
					Image image = media.getImageMap().get("poster");
					if(image!=null) {
						if (image.getFormat().get("banner-sd") != null) {
							return image.getFormat().get("banner-sd").getSource();
						}
					}
				}
			}
		} else if (isColumnViewImage) {
			Image image = media.getImageMap().get("poster");
			if(image!=null) {
				if (image.getFormat().get("banner-sd") != null) {
					return image.getFormat().get("banner-sd").getSource();
				}
			}
		} else {
			if (media.getImageMap().size()>0) {
				if (media.getImageMap().get("system") != null) {
					Image image = media.getImageMap().get("system");
					if (image.getFormat().get("tiles-sd") != null) {
						return image.getFormat().get("tiles-sd").getSource();
					}
				}
			}
		}
		return "";
	}

	/**
	 * The parameter shadows the field of the same name; both callers pass the field.
	 */
	private void setData(boolean isFeatured) {

		RelativeLayout.LayoutParams params;
		// Kept as a float so the margin and width arithmetic stays fractional until the int casts
		// below.
		float padding = _context.getResources().getDimensionPixelSize(R.dimen.landing_four_column_padding);

		float columnWidth=0;
		int currentHeight = 0;

		float margin= 0;
		float totalWidth=0;

		// screen width shared by the columns; height follows the tile's aspect ratio
		if (viewType.equals("threeColumnViewMob")) {
			// Three columns reserve four gutters. With padding 10 and activeSessionCount 1000:
			// margin 40, width 960, column 320 and height (int)(320*16/9) = 568.
			margin = padding*4;
			totalWidth = (float) MainActivity.activeSessionCount-margin;
			columnWidth = totalWidth/3;
			currentHeight = (int) (columnWidth*16/9);
		}
		else if (viewType.equals("twoColumnViewMob")) {
			// Two columns reserve three gutters: padding 10 and activeSessionCount 1000 give
			// margin 30, width 970, column 485 and height (int)727.5 = 727.
			margin = padding*3;
			totalWidth = (float) MainActivity.activeSessionCount-margin;
			columnWidth = totalWidth/2;
			currentHeight = (int) (columnWidth*3/2);
		}
		// Both sizes are truncated toward zero, so fractions of a pixel are dropped.
		params = new RelativeLayout.LayoutParams((int) columnWidth, currentHeight);
		thumbnailImage.setLayoutParams(params);

		if (media != null) {
			ThumbnailImageLoader.load(_context, media.getTags(), thumbnailImage, imageUrl, false);
		}
		MediaStatusBinder.bind(_context, media, statusLabel, watchedFadeTextView,isFeatured, progressBar, bottomLine);

	}

	/**
	 * Uses the column image choice, so the tile asks for "poster"/"banner-sd". Text fields are
	 * refreshed only when the image map is non-null; otherwise they keep the values from the
	 * previous bind.
	 */
	public void bindMedia(MediaModel media, String adType) {
		if (media != null) {
			this.media = media;
			imageUrl = "";
			if(media.getImageMap()!=null){
				titleText = media.getTitle();
				subTitle2 = type = media.getType();
				description = media.getDescriptions().get("default");
				// subTitle2 grows from the type: with details it becomes type, " | ", duration,
				// and a non-empty rating adds " |" and the rating, e.g. "T | D |R" for type T,
				// duration D and rating R.
				if (media.getDetails() != null) {
					String duration = MediaTextBinder.getDuration(media);
					subTitle2 = subTitle2+" | "+duration;
					String rating = AltUtil.getRatingText(media);
					if(!rating.equals("")) {
						subTitle2 = subTitle2 + " |" + rating;
					}
					AppLogger.log("SECTION", duration + " " + subTitle2);
				}
				imageUrl = getImageUrl(true);
			}
			setData(isFeatured);
		}
	}
	/**
	 * Takes the non-column image path, so "cover" versus "poster" depends on isDeviceAllowed().
	 * Unlike bindMedia it adds no duration or rating to subTitle2.
	 */
	public void bindSeries(MediaModel series, String adType) {
		if (series != null) {
			this.media = series;
			imageUrl = "";
			if(series.getImageMap()!=null){
				titleText= series.getTitle();
				description = series.getDescriptions().get("default");
				subTitle2 = type = series.getType();
				imageUrl = getImageUrl(false);
			}
			setData(isFeatured);
		}
	}
	public ImageView getAdPlaceHolderView() {
		return adPlaceHolderView;
	}
	public FrameLayout getContentView() {
		return contentView;
	}
	public TextView watchedFadeView() {
		return watchedFadeTextView;
	}
}

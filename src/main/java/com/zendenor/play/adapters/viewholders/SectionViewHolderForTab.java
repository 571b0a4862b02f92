/*
 * Binds a MediaModel to a grid tile for four- or three-column layouts, sizing the thumbnail from
 * viewType and tagging it with the model's id. Each bind method stores the model, clears and
 * recomputes imageUrl via getImageUrl, copies text fields from the model and then calls setData,
 * which computes the column width, applies layout params, loads the image and binds the status
 * views. Two contexts are kept: context supplies the resources field and the image load, _context
 * the padding lookup and the status binder. The media and imageUrl fields carry state from the
 * bind call into setData, and viewType must be non-null.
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

public class SectionViewHolderForTab {
	private String imageUrl = "";
	private String titleText = "";
	private String description = "";
	private String subTitle2 = "";
	private String type;

	public final View rootView;
	private Context context;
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
	private Context _context;
	private String viewType;
	private Resources resource;

	public SectionViewHolderForTab(Context context, View rootView, boolean isFeatured,
								   Object data, ImageView adPlaceHolderView, Context _context, String viewType) {
		this.rootView = rootView;
		this.context = context;
		this.isFeatured = isFeatured;
		this.adPlaceHolderView = adPlaceHolderView;
		this._context = _context;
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
	 * Requires media and a non-null image map. The non-column path needs a non-empty map and picks
	 * "cover"/"tiles-hd" when isDeviceAllowed() is true, otherwise "poster"/"banner-sd"; the
	 * column path goes straight to "poster"/"banner-sd". An absent image or format yields an empty
	 * string.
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
	 * position is stored as a view tag under the R.id.thumbnailImage key. Both callers pass the
	 * model id rather than a list index, so that tag holds the id.
	 */
	private void setData(boolean isFeatured, int position, String adType) {
		thumbnailImage.setTag(R.id.thumbnailImage,position);

		RelativeLayout.LayoutParams params;
		float padding = _context.getResources().getDimensionPixelSize(R.dimen.landing_four_column_padding);

		float columnWidth=0;
		int currentHeight = 0;

		float margin= 0;
		float totalWidth=0;
		// Four columns reserve five gutters and three columns four; any other viewType leaves
		// margin at 0.
		if (viewType.equals("fourColumnView")) {
			margin = padding*5;
		}else if (viewType.equals("threeColumnView")) {
			margin = padding*4;
		}
		// With padding 10 and activeSessionCount 1000, fourColumnView gives margin 50, width 950,
		// column 237.5 and height (int)(16*237.5/9) = 422; threeColumnView gives margin 40, width
		// 960, column 320 and height 480.
		totalWidth = (float) MainActivity.activeSessionCount-margin;
		if (viewType.equals("fourColumnView")) {
			columnWidth = totalWidth/4;
		}
		else if (viewType.equals("threeColumnView")) {
			columnWidth = totalWidth/3;
		}

		// height follows the tile's aspect ratio for the column layout
		if (viewType.equals("fourColumnView"))
			currentHeight = (int) (16*columnWidth/9);
		else
			currentHeight = (int) (3*columnWidth/2);
		// Both dimensions are truncated, so a 237.5 column becomes a 237-pixel width.
		params = new RelativeLayout.LayoutParams((int) columnWidth, currentHeight);

		thumbnailImage.setLayoutParams(params);

		// The image load uses context, while the padding above and the status binder below use
		// _context.
		if (media != null) {
			ThumbnailImageLoader.load(context, media.getTags(), thumbnailImage, imageUrl, false);
		}

		// Passes null instead of watchedFadeTextView, so the status binder gets no fade view for
		// these tiles.
		MediaStatusBinder.bind(_context, media, statusLabel, null,isFeatured, progressBar, bottomLine);

	}

	/**
	 * Uses the column image choice ("poster"/"banner-sd"). With details, subTitle2 becomes type, "
	 * | ", duration, and a non-empty rating appends " |" and the rating. Text fields change only
	 * when the image map is non-null.
	 */
	public void bindMedia(MediaModel media, String adType) {
		if (media != null) {
			this.media = media;
			imageUrl = "";
			if(media.getImageMap()!=null){
				titleText = media.getTitle();
				subTitle2 = type = media.getType();
				description = media.getDescriptions().get("default");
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
			setData(isFeatured, media.getId(), adType);
		}
	}


	/**
	 * Takes the non-column image path and adds no duration or rating; like bindMedia it passes the
	 * model id to setData as the tag value.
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
			setData(isFeatured, series.getId(), adType);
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

/*
 * Binds one MediaModel to a row view. The constructor looks up the child views once, and each bind
 * method stores the model, picks a thumbnail URL through getImageUrl and then fills the image,
 * title and status views. bindMedia and bindSeries share setData, which hands the work to
 * ThumbnailImageLoader, MediaTextBinder and MediaStatusBinder, while bindKidsSeries writes the
 * title and subtitle text itself. The media and imageUrl fields carry state from a bind call into
 * getImageUrl and setData, so a bind method must run before either is used, and getMedia returns
 * whatever was bound last.
 */
package com.zendenor.play.adapters.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendenor.play.BaseApplication;
import com.zendenor.play.altplayer.models.MediaModel;
import com.zendenor.play.rest.model.content.Image;
import com.zendenor.play.utils.MediaTextBinder;
import com.zendenor.play.utils.ThumbnailImageLoader;
import com.zendenor.play.utils.MediaStatusBinder;
import com.lanvevan.alt.R;

public class SectionListViewHolder {
	/**
	 * Holds the URL chosen by the latest bind; it stays empty whenever no image or format matches.
	 */
	private String imageUrl = "";
	public final View rootView;
	private Context context;
	private boolean isATabletDevice =  false;
	public ImageView thumbnailImage;
	public TextView titleTextView;
	public TextView subTitleTextView1;
	public TextView subTitleTextView2;
	public  ProgressBar progressBar;
	public  TextView bottomLine;
	public  TextView statusLabel;
	public  FrameLayout contentView;
	private TextView watchedFadeTextView;
	private MediaModel media;
	private boolean isFeatured;
	private ImageView adPlaceHolderView;
	/**
	 * Second context, used for the status binder, while context is used for the thumbnail load.
	 */
	private Context _context;

	public SectionListViewHolder(Context context, View rootView, boolean isFeatured,
								 Object data, ImageView adPlaceHolderView, Context _context) {
		this.rootView = rootView;
		this.context = context;
		this.isFeatured = isFeatured;
		this.adPlaceHolderView = adPlaceHolderView;
		this._context = _context;

		thumbnailImage = (ImageView) rootView.findViewById(R.id.thumbnailImage);
		titleTextView = (TextView) rootView.findViewById(R.id.titleTextView);
		subTitleTextView1 = (TextView) rootView.findViewById(R.id.subTitleTextView1);
		subTitleTextView2 = (TextView) rootView.findViewById(R.id.subTitleTextView2);
		progressBar = (ProgressBar) rootView.findViewById(com.razorpay.R.id.progressBar);
		bottomLine = (TextView) rootView.findViewById(R.id.bottomLine);
		statusLabel = (TextView) rootView.findViewById(R.id.label_status);
		contentView = (FrameLayout) rootView.findViewById(R.id.contentView);
		watchedFadeTextView = (TextView) rootView.findViewById(R.id.watched_row_fading_view);
		isATabletDevice = BaseApplication.getInstance().isDeviceAllowed();
	}

	/**
	 * Expects media and its image map to be non-null, which every caller checks first. Featured
	 * rows need a non-empty map and take the "cover" image in "tiles-hd" format when
	 * isDeviceAllowed() is true, otherwise "poster" in "banner-sd". Non-featured rows take
	 * "poster"/"banner-sd" when isColumnViewImage is set, else "system"/"tiles-sd". A missing
	 * image or format falls through to an empty string.
	 */
	private String getImageUrl(boolean isColumnViewImage) {
		if (isFeatured) {
			if (media.getImageMap().size()>0) {
				if (BaseApplication.getInstance().isDeviceAllowed()) {
					Image image = media.getImageMap().get("cover");
					if(image !=null) {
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
		} else {
			if (isColumnViewImage) {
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
		}
		return "";
	}

	/**
	 * Relies on media and imageUrl set by the calling bind method; the thumbnail is loaded only
	 * for a non-null model, but titles and status are bound either way.
	 */
	private void setData() {
		if (media != null) {
			ThumbnailImageLoader.load(context, media.getTags(), thumbnailImage, imageUrl, false);
		}
		MediaTextBinder.bindTitles(media, titleTextView, subTitleTextView1, subTitleTextView2);
		MediaStatusBinder.bind(_context, media, statusLabel, watchedFadeTextView,isFeatured, progressBar, bottomLine);
	}

	/**
	 * Null media leaves every view untouched, so the row keeps whatever it showed before. The
	 * position only appears in the second subtitle when the model has no details.
	 */
	public void bindKidsSeries(MediaModel media, int position) {
		if (media != null) {
			this.media = media;
			(media.getLinks().get("self")).getHref();
			// With a null image map, imageUrl stays empty, so a recycled holder does not
			// show the old image.
			imageUrl = "";
			if(media.getImageMap()!=null){
				imageUrl = getImageUrl(false);
			}
			ThumbnailImageLoader.load(context, media.getTags(), thumbnailImage, imageUrl, false);

			titleTextView.setText(media.getTitles().get("default"));
			// The first subtitle is hidden, so all secondary text goes into subTitleTextView2.
			subTitleTextView1.setVisibility(View.GONE);
			// With details the line reads duration, " | ", language; without them a prefix is
			// added, e.g. type "episode" and position 3 give "episode 3 | " followed by duration
			// and language.
			if (MediaTextBinder.hasDetails(media)) {
				subTitleTextView2.setText(MediaTextBinder.getDuration(media) + " | " + MediaTextBinder.getLanguage(media));
			} else {
				subTitleTextView2.setText(media.getType() + " " + position + " | " + MediaTextBinder.getDuration(media) + " | " + MediaTextBinder.getLanguage(media));
			}
			// Passes null where setData passes watchedFadeTextView, so the status binder gets no
			// fade view for this row.
			MediaStatusBinder.bind(_context, media, statusLabel, null, isFeatured, progressBar, bottomLine);
		}
	}

	/**
	 * Uses the non-column image choice, so a non-featured row asks for the "system" tile.
	 */
	public void bindMedia(MediaModel media) {
		if (media != null) {
			this.media = media;
			imageUrl = "";
			if(media.getImageMap()!=null){
				imageUrl = getImageUrl(false);
			}
			setData();
		}
	}


	/**
	 * Same flow as bindMedia; the series goes into the same media field, so getMedia returns it
	 * afterwards.
	 */
	public void bindSeries(MediaModel series) {
		if (series != null) {
			this.media = series;
			imageUrl = "";
			if (series.getImageMap() != null) {
				imageUrl = getImageUrl(false);
			}
			setData();
		}
	}

	public FrameLayout getContentView() {
		return contentView;
	}
	public ImageView getAdPlaceHolderView() {
		return adPlaceHolderView;
	}
	public MediaModel getMedia() {
		return media;
	}
	public TextView watchedFadeView() {
		return watchedFadeTextView;
	}
}

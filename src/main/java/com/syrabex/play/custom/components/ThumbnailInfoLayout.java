/*
 * Thumbnail view that loads an image for either a downloaded item or a MediaModel. For a download
 * it uses the remote URL when the network is available and the downloaded local image file
 * otherwise, loading it with Glide. For a MediaModel it picks a format from the "system" image and
 * hands it to ImageLoader. initialize() must run before either bindData so that the image view is
 * set.
 */
package com.syrabex.play.custom.components;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanvevan.alt.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.syrabex.downloadmanager.DownloadManager;
import com.syrabex.downloadmanager.database.models.DownloadedMedia;
import com.syrabex.play.BaseApplication;
import com.syrabex.play.altplayer.models.MediaModel;
import com.zendenor.play.rest.model.content.Image;
import com.syrabex.play.rest.model.content.ImageFormat;
import com.syrabex.play.utils.AppUtils;
import com.syrabex.play.utils.ImageLoader;

public class ThumbnailInfoLayout extends RelativeLayout {
    private Context _context;
    private ImageView _thumbanilImage;

    public ThumbnailInfoLayout(Context context) {
        super(context);
        _context = context;
    }

    public ThumbnailInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        _context = context;
    }

    public ThumbnailInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        _context = context;
    }

    public void initialize() {
        _thumbanilImage = findViewById(R.id.thumbnail_image);
    }

    public void bindData(DownloadedMedia downloadedMedia) {

        if (downloadedMedia != null) {
            String localURI = "";
            // Online, the remote image URL is used. Offline, DownloadManager is asked for the
            // stored image record of this media id and its local file is used; localURI stays
            // empty when there is no record.
            if (AppUtils.isNetworkAvailable(_context)) {
                localURI = downloadedMedia.getImageUrl();
            } else {
                if (DownloadManager.getInstance(_context).getImageFile(downloadedMedia.getMediaId()) != null) {
                    localURI = DownloadManager.getInstance(_context).getImageFile(downloadedMedia.getMediaId()).getLocalFile();
                }

            }

            // An empty or null path loads nothing, so the view keeps whatever image it had before.
            // error_small shows while loading and on failure, and the result then cross-fades in.
            if (!TextUtils.isEmpty(localURI)) {
                Glide.with(_context)
                        .load(localURI)
                        .placeholder(R.drawable.error_small)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .error(R.drawable.error_small)
                        .into(_thumbanilImage);
            }
        }
    }


    public void bindData(MediaModel mediaModel) {

        if (mediaModel != null) {

            ImageLoader.loadImage(_context, mediaModel.getTags(), _thumbanilImage, getImageURL(mediaModel), false);
        }
    }

    /**
     * Returns a source from the "system" image: "tiles-sd" in debug mode, "thumbnail-sd"
     * otherwise. A missing image or format gives "", so debug mode with only thumbnail-sd present
     * returns "".
     */
    private String getImageURL(MediaModel mediaModelObj) {
        if (mediaModelObj.getImageMap().size() > 0 && mediaModelObj.getImageMap().get("system") != null) {
            Image image = mediaModelObj.getImageMap().get("system");
            if (BaseApplication.getInstance().getDebugMode()) {
                if (image.getFormat().get("tiles-sd") != null) {
                    return image.getFormat().get("tiles-sd").getSource();
                }
            } else {
                if (image.getFormat().get("thumbnail-sd") != null) {
                    return image.getFormat().get("thumbnail-sd").getSource();
                }
            }
        }
        return "";
    }
}

/*
 * Loads a thumbnail into one ImageView, from either a downloaded item or a media model. For
 * downloads it takes the remote image URL when the network is up and the download manager's local
 * file otherwise, then loads that with Glide. For media models it picks an image-format URL and
 * passes it to ThumbnailImageLoader together with the media's tags. initialize must run first to
 * find the image view.
 */
package com.zendenor.play.custom.components;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zendenor.downloadmanager.DownloadManager;
import com.zendenor.downloadmanager.database.models.DownloadedMedia;
import com.zendenor.play.BaseApplication;
import com.zendenor.play.altplayer.models.MediaModel;
import com.zendenor.play.rest.model.content.Image;
import com.zendenor.play.utils.AltUtil;
import com.zendenor.play.utils.ThumbnailImageLoader;
import com.lanvevan.alt.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class ThumbnailInfoLayout extends RelativeLayout {
    private Context _context;
    private ImageView _thumbanilImage;

    public ThumbnailInfoLayout(Context context) {
        super(context);
        this._context = context;
    }

    public ThumbnailInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this._context = context;
    }

    public ThumbnailInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this._context = context;
    }

    /**
     * Returns the source of the "system" image's "tiles-sd" format when the device is allowed,
     * otherwise its "thumbnail-sd" format. Any missing map entry or format gives an empty string.
     * For example, a device that is not allowed with no "thumbnail-sd" gets "" even if "tiles-sd"
     * exists.
     */
    private String getImageURL(final MediaModel _mediaModel) {
        if (_mediaModel.getImageMap().size() > 0 && _mediaModel.getImageMap().get("system") != null) {
            final Image _imageFormat = _mediaModel.getImageMap().get("system");
            if (BaseApplication.getInstance().isDeviceAllowed()) {
                if (_imageFormat.getFormat().get("tiles-sd") != null) {
                    return _imageFormat.getFormat().get("tiles-sd").getSource();
                }
            } else {
                if (_imageFormat.getFormat().get("thumbnail-sd") != null) {
                    return _imageFormat.getFormat().get("thumbnail-sd").getSource();
                }
            }
        }
        return "";
    }

    public void bindData(DownloadedMedia downloadedMedia) {
        if (downloadedMedia != null) {
            String url = "";
            // Online, the stored remote URL is used. Offline, the local file path is used only if
            // the download manager has an image record for the media id; otherwise the url stays
            // empty.
            if (AltUtil.isInternetAvailable(_context)) {
                url = downloadedMedia.getImageUrl();
            } else {
                if (DownloadManager.getInstance(_context).getImageFile(downloadedMedia.getMediaId()) != null) {
                    url = DownloadManager.getInstance(_context).getImageFile(downloadedMedia.getMediaId()).getLocalFile();
                }
            }
            // An empty URL skips Glide entirely, so the image view keeps whatever it showed
            // before.
            if (!TextUtils.isEmpty(url)) {
                // error_small serves as both the placeholder during loading and the error image,
                // with a cross-fade to the loaded picture.
                Glide.with(_context).load(url)
                        .placeholder(R.drawable.error_small)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .error(R.drawable.error_small)
                        .into(_thumbanilImage);
            }
        }
    }

    public void bindData(final MediaModel _mediaModel) {
        if (_mediaModel != null) {
            // A null model does nothing. An empty string from getImageURL is passed on unchanged
            // to the loader.
            ThumbnailImageLoader.loadImage(_context, _mediaModel.getTags(), _thumbanilImage, getImageURL(_mediaModel), false);
        }
    }

    public void initialize() {
        this._thumbanilImage = (ImageView) findViewById(R.id.thumbnail_image);
    }
}

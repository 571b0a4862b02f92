/*
 * Caches the views of one search result row so a caller can bind data to them without calling
 * findViewById again. The constructor looks up every view once and initializes the two custom
 * layouts. The getters then return those same instances for as long as the holder lives.
 */
package com.syrabex.play.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvevan.alt.R;
import com.syrabex.play.custom.CustomTextView;
import com.syrabex.play.custom.components.ThumbnailInfoLayout;
import com.syrabex.play.custom.components.VideoPropertyLayout;

public class SearchViewHolder {

    private final ThumbnailInfoLayout _thumbInfoLayout;
    private final VideoPropertyLayout _videoPropertyLayout;
    private final ProgressBar _progressBar;
    private final TextView watchedFadeTextView;
    private CustomTextView _typeLabel;
    private CustomTextView _statusLabel;
    private ImageView _downloadedIcon;

    /**
     * The thumbnail layout and the video-property layout are initialized right after lookup, so
     * the root must contain both ids or the initialize call fails. The other views are only looked
     * up and stored.
     */
    public SearchViewHolder(View root) {
        _thumbInfoLayout = (ThumbnailInfoLayout) root.findViewById(R.id.thumbnail_layout);
        _thumbInfoLayout.initialize();
        _videoPropertyLayout = (VideoPropertyLayout) root.findViewById(R.id.video_property_layout);
        _videoPropertyLayout.initialize();
        _progressBar = (ProgressBar) root.findViewById(R.id.progressbar);
        _typeLabel = (CustomTextView) root.findViewById(R.id.label_media_type);
        _statusLabel = (CustomTextView) root.findViewById(R.id.label_status);
        watchedFadeTextView = (TextView) root.findViewById(R.id.watched_row_fading_view);
        _downloadedIcon = (ImageView) root.findViewById(R.id.downloaded_icon);
    }

    public ThumbnailInfoLayout thumbInfoLayout() {
        return _thumbInfoLayout;
    }

    public VideoPropertyLayout videoPropertyLayout() {
        return _videoPropertyLayout;
    }

    public ProgressBar progressBar() {
        return _progressBar;
    }

    public CustomTextView get_statusLabel() {
        return _statusLabel;
    }

    public TextView watchedFadeView() {
        return watchedFadeTextView;
    }


    public CustomTextView typeLabel() {
        return _typeLabel;
    }

    public ImageView downloadedIcon() {
        return _downloadedIcon;
    }
}

/*
 * Caches the child views of one downloads row, each looked up once by id, and gives them out
 * through plain getters. The thumbnail and video-property layouts are initialized as soon as they
 * are found. Phone and tablet rows differ, so the constructor asks DeviceUtils which one applies.
 * It fills either the phone fields or the tablet fields and sets the others to null. The bottom
 * line starts hidden.
 */
package com.syrabex.play.adapters.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevan.alt.R;
import com.syrabex.play.custom.CustomTextView;
import com.syrabex.play.custom.components.ThumbnailInfoLayout;
import com.syrabex.play.custom.components.VideoPropertyLayout;
import com.syrabex.play.utils.DeviceUtils;

public class DownloadsViewHolder {

    private final LinearLayout rowViewHolder;
    private final RelativeLayout rowViewHolderTablet;
    private final ThumbnailInfoLayout _thumbInfoLayout;
    private final VideoPropertyLayout _videoPropertyLayout;
    private final ImageView _thumbnailImage;
    private final CustomTextView _percentageTextView;
    private final CustomTextView _videoDurationTextview;
    private final CheckBox _deleteCheckBox;
    private final CheckBox _deleteCheckBoxTablet;
    private final LinearLayout _checkBoxContainer;
    private final TextView _bottomLine;
    private final ProgressBar _progressBar;
    private final ImageView _statusIcon;
    private final TextView _qualityText;


    /**
     * The context is used only to decide between the phone and tablet layouts.
     */
    public DownloadsViewHolder(final View rootView, Context serviceUtilsObj) {

        _thumbInfoLayout = (ThumbnailInfoLayout) rootView.findViewById(R.id.thumbnail_layout);
        _thumbInfoLayout.initialize();

        _videoPropertyLayout = (VideoPropertyLayout) rootView.findViewById(R.id.video_property_layout);
        _videoPropertyLayout.initialize();

        this._percentageTextView = (CustomTextView) rootView.findViewById(R.id.download_percentage);
        this._videoDurationTextview = (CustomTextView) rootView.findViewById(R.id.video_duration);
        this._statusIcon = (ImageView) rootView.findViewById(R.id.download_status_icon);
        this._deleteCheckBox = (CheckBox) rootView.findViewById(R.id.delete_check_selection);
        this._qualityText = (TextView) rootView.findViewById(R.id.quality);

        // On phones the container under row_view_container is a LinearLayout and the progress bar
        // id is progressbar. rowViewHolderTablet and deleteCheckBoxTablet are set to null because
        // final fields must be assigned on each path, so their getters return null.
        if (!DeviceUtils.isTablet(serviceUtilsObj)) {
            this._progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
            rowViewHolder = (LinearLayout) rootView.findViewById(R.id.row_view_container);
            rowViewHolderTablet = null;
            _deleteCheckBoxTablet = null;
        } else {
            this._progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
            rowViewHolder = null;
            rowViewHolderTablet = (RelativeLayout) rootView.findViewById(R.id.row_view_container);
            this._deleteCheckBoxTablet = (CheckBox) rootView.findViewById(R.id.delete_check_box_tablet);
        }

        this._checkBoxContainer = (LinearLayout) rootView.findViewById(R.id.check_box_container);
        this._thumbnailImage = (ImageView) rootView.findViewById(R.id.thumbnail_image);
        this._bottomLine = (TextView) rootView.findViewById(R.id.bottomLine);

        // Every new holder starts with the bottom line hidden; a caller that wants it shown must
        // make it visible again.
        this._bottomLine.setVisibility(View.GONE);

    }

    public ThumbnailInfoLayout thumbInfoLayout() {
        return _thumbInfoLayout;
    }

    public VideoPropertyLayout videoPropertyLayout() {
        return _videoPropertyLayout;
    }

    public TextView qualityTextView() {
        return _qualityText;
    }

    public CustomTextView percentageTextView() {
        return _percentageTextView;
    }

    public CustomTextView durationTextView() {
        return _videoDurationTextview;
    }

    public CheckBox deleteCheckBox() {
        return _deleteCheckBox;
    }

    public CheckBox deleteCheckBoxTablet() {
        return _deleteCheckBoxTablet;
    }

    public LinearLayout checkBoxContainer() {
        return _checkBoxContainer;
    }

    public LinearLayout rowViewHolder() {
        return rowViewHolder;
    }

    public RelativeLayout rowViewHolderTablet() {
        return rowViewHolderTablet;
    }

    public ProgressBar progressBar() {
        return _progressBar;
    }

    public ImageView statusIcon() {
        return _statusIcon;
    }

    public ImageView tumbnailImage() {
        return this._thumbnailImage;
    }

    public TextView bottomLine() {
        return this._bottomLine;
    }

}

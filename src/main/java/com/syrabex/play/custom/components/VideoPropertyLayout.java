/*
 * Text block that shows a video's title, a one-line duration summary and a description, bound from
 * either a downloaded item or a MediaModel. The constructors cache the asset_type_media string,
 * initialize() finds the four text views, and bindData fills them. The summary is built from
 * DurationUtils values, with season and episode prefixes for series items. The remaining-days view
 * is only found here and is exposed through its getter for callers to fill.
 */
package com.syrabex.play.custom.components;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lanvevan.alt.R;
import com.syrabex.downloadmanager.database.models.DownloadedMedia;
import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.custom.CustomTextView;
import com.syrabex.play.utils.DurationUtils;

public class VideoPropertyLayout extends LinearLayout {

    private CustomTextView _videoTitle;
    private CustomTextView _videoDuration;
    private CustomTextView remainingDaysView;
    private CustomTextView _videoDescription;
    private Context context;
    private String media;

    public VideoPropertyLayout(Context context) {
        super(context);
        this.context = context;
        initializeVariables(context);
    }

    public VideoPropertyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initializeVariables(context);
    }

    public VideoPropertyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeVariables(context);
    }

    private void initializeVariables(Context context) {
        media = context.getString(R.string.asset_type_media);
    }

    public void initialize() {
        _videoTitle = findViewById(R.id.video_title);
        _videoDuration = findViewById(R.id.video_duration);
        remainingDaysView = findViewById(R.id.remainingDaysView);
        _videoDescription = findViewById(R.id.video_description);
    }

    /**
     * Downloads show only the title; the description is hidden and the duration text is left
     * unchanged.
     */
    public void bindData(DownloadedMedia downloadedMedia) {

        if (downloadedMedia != null) {
            _videoTitle.setText(downloadedMedia.getTitle());
            _videoDescription.setVisibility(GONE);
        }
    }


    public void bindData(MediaModel mediaModel) {
        // Any exception is printed and swallowed. Views set before the failing call keep their new
        // text, while later ones keep their old text.
        try {
            _videoTitle.setText(mediaModel.getTitle());
            _videoDescription.setText(mediaModel.getDescriptions().get("default"));
            _videoDuration.setText(isNotASeries(mediaModel)
                    ? getMediaDescription(mediaModel)
                    : getSeriesDescription(mediaModel));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private boolean isNotASeries(MediaModel mediaModel) {
        // A model with a null or empty series list counts as plain media.
        return mediaModel.getSeries() == null
                || mediaModel.getSeries().size() <= 0;
    }

    private boolean isNotASeries(String type) {
        return media.equalsIgnoreCase(type);
    }

    private String getSeriesDescription(MediaModel mediaModel) {
        String duration = DurationUtils.getDuration(mediaModel);
        // Only the first series entry is used. With duration D, season 2, episode 5 and additional
        // info A, the result is "S2 | E5 | D | A"; when the episode number is hidden it is "D |
        // A".
        if (!DurationUtils.hidesEpisodeNumber(mediaModel)) {
            duration = "S" + mediaModel.getSeries().get(0).getSeason_number() + " | E" + mediaModel.getSeries().get(0).getEpisode_number() + " | " + duration;
        }
        String chunks = DurationUtils.getAdditionalInfo(mediaModel);
        if (!TextUtils.isEmpty(chunks)) {
            duration += " | " + chunks;
        }
        return duration;
    }

    private String getMediaDescription(MediaModel mediaModel) {
        String duration = DurationUtils.getDuration(mediaModel);
        String chunks = DurationUtils.getAdditionalInfo(mediaModel);
        // An empty additional-info string adds no separator, so a plain D stays D.
        if (!TextUtils.isEmpty(chunks)) {
            duration += " | " + chunks;
        }
        return duration;
    }


    public CustomTextView getDescriptionView() {
        return _videoDescription;
    }

    public CustomTextView getRemainingDaysView() {
        return remainingDaysView;
    }
}

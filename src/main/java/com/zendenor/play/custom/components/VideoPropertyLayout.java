/*
 * Fills a block of text views with a video's title, description and a one-line info string, from
 * either a downloaded item or a media model. The constructors read the asset_type_media string.
 * initialize must run before binding so the four views are found. The info line combines
 * MediaTextBinder's primary info and category; for series it also adds the season and episode of
 * the first series entry.
 */
package com.zendenor.play.custom.components;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zendenor.downloadmanager.database.models.DownloadedMedia;
import com.zendenor.play.altplayer.models.MediaModel;
import com.zendenor.play.custom.CustomTextView;
import com.zendenor.play.utils.MediaTextBinder;
import com.lanvevan.alt.R;

public class VideoPropertyLayout extends LinearLayout {
    private Context context;
    /**
     * Holds the asset_type_media resource text, which isNotASeries(String) compares against an
     * asset type, ignoring case.
     */
    private String media;
    /**
     * Found in initialize and exposed only through its getter; nothing in this class sets its
     * text.
     */
    private CustomTextView remainingDaysView;
    private CustomTextView _videoDescription;
    private CustomTextView _videoDuration;
    private CustomTextView _videoTitle;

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

    /**
     * Appends the category after " | " only when it is non-empty. For example, primary info "X"
     * with category "Drama" gives "X | Drama", and an empty category leaves "X".
     */
    private String getMediaDescription(MediaModel _mediaModel) {
        String ratingAndDRMInfo = MediaTextBinder.getPrimaryInfo(_mediaModel);
        String category = MediaTextBinder.getCategory(_mediaModel);
        if (!TextUtils.isEmpty(category))
            ratingAndDRMInfo += " | " + category;
        return ratingAndDRMInfo;
    }

    private String getSeriesDescription(MediaModel _seriesModel) {
        String seasonEpisodeInfo = MediaTextBinder.getPrimaryInfo(_seriesModel);
        // Unless episode info is to be hidden, the season and episode of the first series entry
        // are put in front. For example, season 2, episode 5, primary "X" and category "Drama"
        // give "S2 | E5 | X | Drama".
        if (!MediaTextBinder.shouldHideEpisodeInfo(_seriesModel)) {
            seasonEpisodeInfo = "S" + _seriesModel.getSeries().get(0).getSeason_number() + " | E" + _seriesModel.getSeries().get(0).getEpisode_number() + " | " + seasonEpisodeInfo;
        }
        String category = MediaTextBinder.getCategory(_seriesModel);
        if (!TextUtils.isEmpty(category))
            seasonEpisodeInfo += " | " + category;
        return seasonEpisodeInfo;
    }

    private void initializeVariables(Context _context) {
        media = _context.getString(R.string.asset_type_media);
    }

    /**
     * A model counts as a non-series when its series list is null or empty, which selects
     * getMediaDescription in bindData; otherwise getSeriesDescription is used.
     */
    private boolean isNotASeries(MediaModel _mediaModel) {
        return _mediaModel.getSeries() == null || _mediaModel.getSeries().size() <= 0;
    }

    private boolean isNotASeries(String _assetType) {
        return media.equalsIgnoreCase(_assetType);
    }

    public void bindData(DownloadedMedia downloadedMedia) {
        if (downloadedMedia != null) {
            _videoTitle.setText(downloadedMedia.getTitle());
            // For downloads, only the title is set and the description is removed from the layout;
            // the duration text is left unchanged.
            _videoDescription.setVisibility(GONE);
        }
    }

    public void bindData(MediaModel _mediaModel) {
        // Any exception, for example from a null descriptions map, is caught and printed. Views
        // set before the failure keep their new text, and the later ones keep their old text.
        try {
            _videoTitle.setText(_mediaModel.getTitle());
            _videoDescription.setText(_mediaModel.getDescriptions().get("default"));
            _videoDuration.setText(isNotASeries(_mediaModel) ? getMediaDescription(_mediaModel) : getSeriesDescription(_mediaModel));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CustomTextView getDescriptionView() {
        return _videoDescription;
    }

    public CustomTextView getRemainingDaysView() {
        return remainingDaysView;
    }

    public void initialize() {
        _videoTitle = (CustomTextView) findViewById(R.id.video_title);
        _videoDuration = (CustomTextView) findViewById(R.id.video_duration);
        remainingDaysView = (CustomTextView) findViewById(R.id.remainingDaysView);
        _videoDescription = (CustomTextView) findViewById(R.id.video_description);
    }
}

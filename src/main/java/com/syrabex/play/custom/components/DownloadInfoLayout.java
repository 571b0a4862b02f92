/*
 * Row layout showing a downloaded item's progress, speed and size in three text views found among
 * its children. A caller inflates the layout, calls initialize() once to look up the views, and
 * then calls bindData for each item. Calling bindData before initialize fails on the null fields.
 */
package com.syrabex.play.custom.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lanvevan.alt.R;
import com.syrabex.downloadmanager.database.models.DownloadedMedia;
import com.syrabex.play.custom.CustomTextView;

public class DownloadInfoLayout extends LinearLayout {

    private CustomTextView percentageTextView;
    private CustomTextView downloadSpeed;
    private CustomTextView fileSize;

    public DownloadInfoLayout(Context context) {
        super(context);
    }

    public DownloadInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DownloadInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Looks up the child views by id, so it must run after the children exist. findViewById
     * returns null for an id that is not in this view's tree.
     */
    public void initialize() {
        percentageTextView = findViewById(R.id.download_percentage);
        downloadSpeed = findViewById(R.id.download_speed);
        fileSize = findViewById(R.id.file_size);
    }

    public void bindData(DownloadedMedia downloadedMedia) {
        // Shows the progress value exactly as String.valueOf renders it, with no percent sign or
        // rounding added.
        percentageTextView.setText(String.valueOf(downloadedMedia.getDownloadProgress()));
        downloadSpeed.setText("dur");
        fileSize.setText("size");
    }
}

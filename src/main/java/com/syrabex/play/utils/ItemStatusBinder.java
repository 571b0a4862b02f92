/*
 * Maps a media's watched percentage onto card views. The percentage is read and clamped to 0–100,
 * and whether it is above zero decides which of the progress bar, fade view and bottom line are
 * shown. A null view is skipped. Neither context nor isFeatured changes the result, and bind only
 * forwards to bindStatus.
 */
package com.syrabex.play.utils;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syrabex.play.altplayer.models.MediaModel;

/**
 * Binds a card's watch state: the progress bar shows the share of the video watched (hidden when
 * nothing was watched), the fade view shows over watched cards, and the status label and bottom
 * line are hidden unless there is progress to show.
 */
public class ItemStatusBinder {

    public static void bindStatus(Context context, MediaModel media, TextView statusLabel, TextView watchedFadeView,
                                  boolean isFeatured, ProgressBar progressBar, TextView bottomLine) {
        int watched = 0;
        if (media != null) {
            try {
                watched = media.getWatchedPercentage();
            } catch (RuntimeException e) {
                // A length that is no number counts as nothing watched.
                watched = 0;
            }
        }
        // Clamping keeps the bar in range: 140 becomes 100, and -5 becomes 0, which hides the bar.
        watched = Math.max(0, Math.min(100, watched));
        if (progressBar != null) {
            progressBar.setMax(100);
            progressBar.setProgress(watched);
            progressBar.setVisibility(watched > 0 ? View.VISIBLE : View.GONE);
        }
        if (bottomLine != null) {
            // When both views are given, exactly one of the bar and this line shows. With 0
            // watched, the line shows and the bar hides; with 35, the bar shows at 35 and the line
            // hides.
            bottomLine.setVisibility(watched > 0 ? View.GONE : View.VISIBLE);
        }
        if (watchedFadeView != null) {
            watchedFadeView.setVisibility(watched > 0 ? View.VISIBLE : View.GONE);
        }
        if (statusLabel != null) {
            // The label is hidden in every case.
            statusLabel.setVisibility(View.GONE);
        }
    }

    /** Binds the watch state of a rail header, which has no fade view of its own. */
    public static void bind(Context context, MediaModel media, TextView statusLabel, TextView watchedFadeView,
                            boolean isFeatured, ProgressBar progressBar, TextView bottomLine) {
        bindStatus(context, media, statusLabel, watchedFadeView, isFeatured, progressBar, bottomLine);
    }
}

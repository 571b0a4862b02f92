/*
 * Keeps the poster public but the progress bar private, so callers change the bar only through the
 * two setters below.
 */
package com.syrabex.play.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;

import com.lanvevan.alt.R;

/**
 * Binding of layout/fragment_list_row.xml: a poster and a watch progress bar, shown with
 * setShowProgress and filled (0-100) with setProgress.
 */
public class FragmentListRowBinding extends LayoutBinding {

    public final ImageView imgPoster;
    private final ProgressBar watchProgress;

    public FragmentListRowBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        imgPoster = root.findViewById(R.id.img_poster);
        watchProgress = root.findViewById(R.id.watch_progress);
    }

    public void setShowProgress(boolean showProgress) {
        // GONE rather than INVISIBLE, so a hidden bar takes no room in the row.
        watchProgress.setVisibility(showProgress ? View.VISIBLE : View.GONE);
    }

    public void setProgress(int progress) {
        // ProgressBar clamps to its range, so 150 shows as full with the default max of 100.
        watchProgress.setProgress(progress);
    }
}

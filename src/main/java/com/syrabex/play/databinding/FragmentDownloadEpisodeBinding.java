/*
 * Adds nothing to LayoutBinding: only the root is kept, no child view is looked up and no variable
 * is taken.
 */
package com.syrabex.play.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/fragment_download_episode.xml. */
public class FragmentDownloadEpisodeBinding extends LayoutBinding {

    public FragmentDownloadEpisodeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

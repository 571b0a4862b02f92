/*
 * Keeps only the root view and has no fields or setters of its own, so all behavior comes from
 * LayoutBinding.
 */
package com.syrabex.play.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/select_episode_range_dialog_fragment.xml. */
public class SelectEpisodeRangeDialogFragmentBinding extends LayoutBinding {

    public SelectEpisodeRangeDialogFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

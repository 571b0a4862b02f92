/*
 * Keeps only the root view and has no fields or setters of its own, so all behavior comes from
 * LayoutBinding.
 */
package com.syrabex.play.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/item_episode_range_layout.xml. */
public class ItemEpisodeRangeLayoutBinding extends LayoutBinding {

    public ItemEpisodeRangeLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

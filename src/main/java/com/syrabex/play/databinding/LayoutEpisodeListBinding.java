/*
 * Keeps only the root view, with no fields or setters of its own; LayoutBinding does the rest.
 */
package com.syrabex.play.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/layout_episode_list.xml. */
public class LayoutEpisodeListBinding extends LayoutBinding {

    public LayoutEpisodeListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

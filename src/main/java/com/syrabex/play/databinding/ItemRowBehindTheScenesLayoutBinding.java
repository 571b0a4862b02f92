/*
 * Adds nothing to LayoutBinding: only the root is kept, no child view is looked up and no variable
 * is taken.
 */
package com.syrabex.play.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/item_row_behind_the_scenes_layout.xml. */
public class ItemRowBehindTheScenesLayoutBinding extends LayoutBinding {

    public ItemRowBehindTheScenesLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

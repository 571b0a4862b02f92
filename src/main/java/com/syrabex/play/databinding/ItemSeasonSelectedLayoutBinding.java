/*
 * Adds nothing to LayoutBinding: only the root is kept, no child view is looked up and no variable
 * is taken.
 */
package com.syrabex.play.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/item_season_selected_layout.xml. */
public class ItemSeasonSelectedLayoutBinding extends LayoutBinding {

    public ItemSeasonSelectedLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

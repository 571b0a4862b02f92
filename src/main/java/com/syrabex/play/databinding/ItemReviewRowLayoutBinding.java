/*
 * Keeps only the root view and has no fields or setters of its own, so all behavior comes from
 * LayoutBinding.
 */
package com.syrabex.play.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/item_review_row_layout.xml. */
public class ItemReviewRowLayoutBinding extends LayoutBinding {

    public ItemReviewRowLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

/*
 * Adds nothing to LayoutBinding: only the root is kept, no child view is looked up and no variable
 * is taken.
 */
package com.syrabex.play.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/row_subscription_special_pack.xml. */
public class RowSubscriptionSpecialPackBinding extends LayoutBinding {

    public RowSubscriptionSpecialPackBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

/*
 * Keeps only the root view and has no fields or setters of its own, so all behavior comes from
 * LayoutBinding.
 */
package com.syrabex.play.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/row_subscription_global_pack.xml. */
public class RowSubscriptionGlobalPackBinding extends LayoutBinding {

    public RowSubscriptionGlobalPackBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

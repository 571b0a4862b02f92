/*
 * Declares no fields of its own, and construction simply forwards the component and root view to
 * LayoutBinding.
 */
package com.syrabex.play.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/activity_detail_collapsing.xml. */
public class ActivityDetailCollapsingBinding extends LayoutBinding {

    public ActivityDetailCollapsingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

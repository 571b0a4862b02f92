/*
 * Variant for the sw600dp layout with no fields, and its constructor hands the component and root
 * view straight to LayoutBinding.
 */
package com.syrabex.play.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout-sw600dp/fragment_detail_page_layout.xml. */
public class FragmentDetailPageLayoutSw600dpBinding extends LayoutBinding {

    public FragmentDetailPageLayoutSw600dpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

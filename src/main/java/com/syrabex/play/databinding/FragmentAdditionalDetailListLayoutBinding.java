/*
 * Holds no views of its own, and the single constructor hands its binding component and root view
 * straight to LayoutBinding.
 */
package com.syrabex.play.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/fragment_additional_detail_list_layout.xml. */
public class FragmentAdditionalDetailListLayoutBinding extends LayoutBinding {

    public FragmentAdditionalDetailListLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

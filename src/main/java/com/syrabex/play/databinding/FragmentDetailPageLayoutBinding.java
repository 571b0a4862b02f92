/*
 * Has no view fields, and the constructor simply passes its component and root view up to
 * LayoutBinding.
 */
package com.syrabex.play.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/fragment_detail_page_layout.xml. */
public class FragmentDetailPageLayoutBinding extends LayoutBinding {

    public FragmentDetailPageLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

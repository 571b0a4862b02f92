/*
 * Variant for the sw600dp layout that keeps no fields, and its constructor forwards both arguments
 * to LayoutBinding unchanged.
 */
package com.syrabex.play.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout-sw600dp/fragment_account_layout.xml. */
public class FragmentAccountLayoutSw600dpBinding extends LayoutBinding {

    public FragmentAccountLayoutSw600dpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

/*
 * Has no view fields, and its constructor only passes the component and the root view up to
 * LayoutBinding.
 */
package com.syrabex.play.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/fragment_account_layout.xml. */
public class FragmentAccountLayoutBinding extends LayoutBinding {

    public FragmentAccountLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

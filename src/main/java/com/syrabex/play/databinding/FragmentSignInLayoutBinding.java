/*
 * Keeps only the root view and has no fields or setters of its own, so all behavior comes from
 * LayoutBinding.
 */
package com.syrabex.play.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/fragment_sign_in_layout.xml. */
public class FragmentSignInLayoutBinding extends LayoutBinding {

    public FragmentSignInLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

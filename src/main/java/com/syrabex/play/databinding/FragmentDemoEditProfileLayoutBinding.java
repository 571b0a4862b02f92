/*
 * Declares no fields of its own, and its constructor forwards the binding component and root view
 * to LayoutBinding without change.
 */
package com.syrabex.play.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/fragment_demo_edit_profile_layout.xml. */
public class FragmentDemoEditProfileLayoutBinding extends LayoutBinding {

    public FragmentDemoEditProfileLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

/*
 * Declares no fields, and the only constructor hands its binding component and root view straight
 * up to LayoutBinding.
 */
package com.syrabex.play.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/fragment_behind_the_scenes_layout.xml. */
public class FragmentBehindTheScenesLayoutBinding extends LayoutBinding {

    public FragmentBehindTheScenesLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

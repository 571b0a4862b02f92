/*
 * Adds nothing to LayoutBinding: only the root is kept, no child view is looked up and no variable
 * is taken.
 */
package com.syrabex.play.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/fragment_setting_layout.xml. */
public class FragmentSettingLayoutBinding extends LayoutBinding {

    public FragmentSettingLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

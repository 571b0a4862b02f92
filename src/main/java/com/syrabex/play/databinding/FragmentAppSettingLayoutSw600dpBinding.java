/*
 * Variant for the sw600dp layout with no fields, and its constructor passes the component and root
 * view up to LayoutBinding.
 */
package com.syrabex.play.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout-sw600dp/fragment_app_setting_layout.xml. */
public class FragmentAppSettingLayoutSw600dpBinding extends LayoutBinding {

    public FragmentAppSettingLayoutSw600dpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

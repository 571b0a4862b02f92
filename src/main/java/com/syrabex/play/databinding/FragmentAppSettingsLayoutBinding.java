/*
 * Keeps no views of its own, and its constructor forwards the binding component and root view to
 * LayoutBinding without change.
 */
package com.syrabex.play.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/fragment_app_settings_layout.xml. */
public class FragmentAppSettingsLayoutBinding extends LayoutBinding {

    public FragmentAppSettingsLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

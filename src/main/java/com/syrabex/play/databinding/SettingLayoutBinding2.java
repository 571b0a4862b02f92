/*
 * Root-only binding of setting_layout.xml; SettingLayoutBinding builds on it to add the title
 * lookup.
 */
package com.syrabex.play.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/setting_layout.xml. */
public class SettingLayoutBinding2 extends LayoutBinding {

    public SettingLayoutBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

/*
 * Root-only binding for the sw600dp variant; it extends LayoutBinding, not the phone binding, so
 * the two share no type.
 */
package com.syrabex.play.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout-sw600dp/item_app_setting_row_layout.xml. */
public class ItemAppSettingRowLayoutSw600dpBinding extends LayoutBinding {

    public ItemAppSettingRowLayoutSw600dpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

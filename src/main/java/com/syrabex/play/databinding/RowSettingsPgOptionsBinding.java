/*
 * Adds nothing to LayoutBinding: only the root is kept, no child view is looked up and no variable
 * is taken.
 */
package com.syrabex.play.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/row_settings_pg_options.xml. */
public class RowSettingsPgOptionsBinding extends LayoutBinding {

    public RowSettingsPgOptionsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

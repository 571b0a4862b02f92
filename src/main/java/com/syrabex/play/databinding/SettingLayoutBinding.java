/*
 * Extends SettingLayoutBinding2, which binds the same layout without lookups, and adds only the
 * title TextView, looked up after the base constructor has tagged the root.
 */
package com.syrabex.play.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.lanvevan.alt.R;

/** Binding of layout/setting_layout.xml: the settings screen's title. */
public class SettingLayoutBinding extends SettingLayoutBinding2 {

    public final TextView txtTitle;

    public SettingLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        txtTitle = root.findViewById(R.id.txtTitle);
    }
}

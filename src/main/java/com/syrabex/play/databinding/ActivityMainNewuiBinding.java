/*
 * Adds nothing beyond LayoutBinding, and its constructor passes both arguments up unchanged.
 */
package com.syrabex.play.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/activity_main_newui.xml. */
public class ActivityMainNewuiBinding extends LayoutBinding {

    public ActivityMainNewuiBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

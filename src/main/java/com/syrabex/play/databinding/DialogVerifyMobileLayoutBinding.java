/*
 * Adds no fields to LayoutBinding, and its constructor forwards the component and root view
 * without change.
 */
package com.syrabex.play.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/dialog_verify_mobile_layout.xml. */
public class DialogVerifyMobileLayoutBinding extends LayoutBinding {

    public DialogVerifyMobileLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

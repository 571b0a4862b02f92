/*
 * Has no fields of its own, and construction only hands the component and root up to
 * LayoutBinding.
 */
package com.syrabex.play.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/dialog_generic_layout.xml. */
public class DialogGenericLayoutBinding extends LayoutBinding {

    public DialogGenericLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

/*
 * Carries no view fields, and its constructor only hands the component and root view to
 * LayoutBinding.
 */
package com.syrabex.play.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/alt_tvod_dialog_layout.xml. */
public class AltTvodDialogLayoutBinding extends LayoutBinding {

    public AltTvodDialogLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

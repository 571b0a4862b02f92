package com.syrabex.play.e;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/alt_basic_dialog_layout.xml. */
public class AltBasicDialogLayoutBinding extends LayoutBinding {

    public AltBasicDialogLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

/*
 * Keeps only the root view, with no fields or setters; LayoutBinding does the rest.
 */
package com.syrabex.play.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/row_other.xml. */
public class RowOtherBinding extends LayoutBinding {

    public RowOtherBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

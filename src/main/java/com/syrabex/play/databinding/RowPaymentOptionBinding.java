/*
 * Keeps only the root view, with no fields or setters of its own; LayoutBinding does the rest.
 */
package com.syrabex.play.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/row_payment_option.xml. */
public class RowPaymentOptionBinding extends LayoutBinding {

    public RowPaymentOptionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

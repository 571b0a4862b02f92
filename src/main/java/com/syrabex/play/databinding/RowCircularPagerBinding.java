/*
 * Keeps only the root view, with no fields or setters of its own; LayoutBinding does the rest.
 */
package com.syrabex.play.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/row_circular_pager.xml. */
public class RowCircularPagerBinding extends LayoutBinding {

    public RowCircularPagerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

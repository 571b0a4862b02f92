/*
 * Keeps no fields, and its constructor passes both arguments to LayoutBinding unchanged.
 */
package com.syrabex.play.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/fragment_catalog.xml. */
public class FragmentCatalogBinding extends LayoutBinding {

    public FragmentCatalogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

/*
 * Inherits every lookup from FragmentListRowBinding, so the sw600dp layout must use the same view
 * ids or the fields come back null.
 */
package com.syrabex.play.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout-sw600dp/fragment_list_row.xml: the same views as the phone layout. */
public class FragmentListRowSw600dpBinding extends FragmentListRowBinding {

    public FragmentListRowSw600dpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

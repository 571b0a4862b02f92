/*
 * Keeps only the root view, with no fields or setters of its own; LayoutBinding does the rest.
 */
package com.syrabex.play.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/network_state_item.xml. */
public class NetworkStateItemBinding extends LayoutBinding {

    public NetworkStateItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

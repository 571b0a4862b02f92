/*
 * Has no view fields of its own, and the single constructor hands the component and root view up
 * to LayoutBinding.
 */
package com.syrabex.play.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/fragment_clear_history_layout.xml. */
public class FragmentClearHistoryLayoutBinding extends LayoutBinding {

    public FragmentClearHistoryLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

/*
 * Exposes no views of its own, and the one constructor passes the component and root view to
 * LayoutBinding.
 */
package com.syrabex.play.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/dialog_email_verfication_fragment.xml. */
public class DialogEmailVerficationFragmentBinding extends LayoutBinding {

    public DialogEmailVerficationFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

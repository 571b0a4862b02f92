/*
 * Holds no fields, and the constructor forwards its binding component and root view to
 * LayoutBinding unchanged.
 */
package com.syrabex.play.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/dialog_email_sent_fragment.xml. */
public class DialogEmailSentFragmentBinding extends LayoutBinding {

    public DialogEmailSentFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

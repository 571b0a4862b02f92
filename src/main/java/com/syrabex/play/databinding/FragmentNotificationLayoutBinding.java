/*
 * Adds nothing to LayoutBinding: only the root is kept, no child view is looked up and no variable
 * is taken.
 */
package com.syrabex.play.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/fragment_notification_layout.xml. */
public class FragmentNotificationLayoutBinding extends LayoutBinding {

    public FragmentNotificationLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

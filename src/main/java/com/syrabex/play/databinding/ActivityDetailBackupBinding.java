/*
 * Holds no view fields, and its only constructor passes the component and root straight to
 * LayoutBinding.
 */
package com.syrabex.play.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/activity_detail_backup.xml. */
public class ActivityDetailBackupBinding extends LayoutBinding {

    public ActivityDetailBackupBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

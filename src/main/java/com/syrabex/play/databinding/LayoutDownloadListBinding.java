/*
 * Adds nothing to LayoutBinding: only the root is kept, no child view is looked up and no variable
 * is taken.
 */
package com.syrabex.play.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/layout_download_list.xml. */
public class LayoutDownloadListBinding extends LayoutBinding {

    public LayoutDownloadListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

package com.syrabex.play.e;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/activity_detail.xml. */
public class ActivityDetailBinding extends LayoutBinding {

    public ActivityDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

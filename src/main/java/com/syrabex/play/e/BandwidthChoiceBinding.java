package com.syrabex.play.e;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/bandwidth_choice.xml. */
public class BandwidthChoiceBinding extends LayoutBinding {

    public BandwidthChoiceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

package com.syrabex.play.e;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/details_related_item.xml. */
public class DetailsRelatedItemBinding2 extends LayoutBinding {

    public DetailsRelatedItemBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

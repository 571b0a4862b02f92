package com.syrabex.play.e;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/fragment_alt_player.xml. */
public class FragmentAltPlayerBinding extends LayoutBinding {

    public FragmentAltPlayerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

package com.syrabex.play.e;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/layout_alt_player_widget.xml. */
public class LayoutAltPlayerWidgetBinding extends LayoutBinding {

    public LayoutAltPlayerWidgetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

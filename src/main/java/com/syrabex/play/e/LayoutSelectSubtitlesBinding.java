package com.syrabex.play.e;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/layout_select_subtitles.xml. */
public class LayoutSelectSubtitlesBinding extends LayoutBinding {

    public LayoutSelectSubtitlesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

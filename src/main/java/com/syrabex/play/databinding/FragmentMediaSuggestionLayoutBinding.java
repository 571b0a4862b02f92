/*
 * Keeps only the root view and has no fields or setters of its own, so all behavior comes from
 * LayoutBinding.
 */
package com.syrabex.play.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/fragment_media_suggestion_layout.xml. */
public class FragmentMediaSuggestionLayoutBinding extends LayoutBinding {

    public FragmentMediaSuggestionLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

/*
 * Looks up the section screen's Toolbar and RecyclerView once in the constructor; each field is
 * null when the inflated layout lacks that id.
 */
package com.syrabex.play.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.alt.R;

/** Binding of layout/fragment_section.xml. */
public class FragmentSectionBinding extends LayoutBinding {

    public final Toolbar toolbar;
    public final RecyclerView recyclerView;

    public FragmentSectionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        toolbar = root.findViewById(R.id.toolbar);
        recyclerView = root.findViewById(R.id.recycler_view);
    }
}

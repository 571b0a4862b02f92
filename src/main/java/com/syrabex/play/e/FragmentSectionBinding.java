package com.syrabex.play.e;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.alt.R;

/** Binding of layout/fragment_section.xml. */
public class FragmentSectionBinding extends LayoutBinding {

    public final RecyclerView recyclerView;

    public FragmentSectionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        recyclerView = root.findViewById(R.id.recycler_view);
    }
}

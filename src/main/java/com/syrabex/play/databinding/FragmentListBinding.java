/*
 * Looks up the list screen's title and RecyclerView once, in the constructor, so callers read
 * final fields instead of calling findViewById; either field is null when the layout lacks its id.
 */
package com.syrabex.play.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.alt.R;

/** Binding of layout/fragment_list.xml. */
public class FragmentListBinding extends LayoutBinding {

    public final TextView titleText;
    public final RecyclerView recyclerView;

    public FragmentListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        titleText = root.findViewById(R.id.title_text);
        recyclerView = root.findViewById(R.id.recycler_view);
    }
}

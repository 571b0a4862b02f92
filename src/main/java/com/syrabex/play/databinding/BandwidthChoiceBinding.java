/*
 * Finds the quality title and the ListView of quality options once, so callers fill the list
 * through qualityList without further lookups.
 */
package com.syrabex.play.databinding;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.lanvevan.alt.R;

/** Binding of layout/bandwidth_choice.xml: the video quality list. */
public class BandwidthChoiceBinding extends LayoutBinding {

    public final TextView qualityTitle;
    public final ListView qualityList;

    public BandwidthChoiceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Absent ids leave these fields null.
        qualityTitle = root.findViewById(R.id.quality_title);
        qualityList = root.findViewById(R.id.quality_list);
    }
}

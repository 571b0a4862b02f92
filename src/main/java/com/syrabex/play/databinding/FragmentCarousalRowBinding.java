/*
 * Exposes the carousel row's ViewPager and its PageIndicator, each looked up once by id in the
 * constructor so callers reach both without further lookups.
 */
package com.syrabex.play.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.lanvevan.alt.R;
import com.syrabex.play.custom.PageIndicator;

/** Binding of layout/fragment_carousal_row.xml. */
public class FragmentCarousalRowBinding extends LayoutBinding {

    public final ViewPager carousalPager;
    public final PageIndicator carousalIndicator;

    public FragmentCarousalRowBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // An absent id leaves the matching field null.
        carousalPager = root.findViewById(R.id.carousal_pager);
        carousalIndicator = root.findViewById(R.id.carousal_indicator);
    }
}

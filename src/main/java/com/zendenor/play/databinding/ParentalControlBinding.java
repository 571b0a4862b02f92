/*
 * Exposes the screen's title text and back image as fields, found by id once when the binding is
 * built. Their text and behaviour are set by whoever uses the binding.
 */
package com.zendenor.play.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.lanvevan.alt.R;
import com.syrabex.play.databinding.LayoutBinding;

/** Binding of layout/activity_parental_control.xml: the title bar's back button and title. */
public class ParentalControlBinding extends LayoutBinding {

    public final TextView tvTitle;
    public final ImageView ivBack;

    public ParentalControlBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        tvTitle = root.findViewById(R.id.tvTitle);
        ivBack = root.findViewById(R.id.ivBack);
    }
}

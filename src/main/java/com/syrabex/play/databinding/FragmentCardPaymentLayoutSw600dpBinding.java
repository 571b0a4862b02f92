/*
 * Variant for the sw600dp layout with no view fields, and its constructor forwards both arguments
 * to LayoutBinding unchanged.
 */
package com.syrabex.play.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout-sw600dp/fragment_card_payment_layout.xml. */
public class FragmentCardPaymentLayoutSw600dpBinding extends LayoutBinding {

    public FragmentCardPaymentLayoutSw600dpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

/*
 * Holds no view fields of its own, and construction simply passes the component and root view to
 * LayoutBinding.
 */
package com.syrabex.play.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/fragment_card_payment_layout.xml. */
public class FragmentCardPaymentLayoutBinding extends LayoutBinding {

    public FragmentCardPaymentLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

package com.syrabex.play.e;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/row_payment_option_promo.xml. */
public class RowPaymentOptionPromoBinding extends LayoutBinding {

    public RowPaymentOptionPromoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

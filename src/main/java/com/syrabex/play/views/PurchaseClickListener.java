/*
 * Both constructors capture the target's setPurchaseButton as a Runnable. doClick therefore runs
 * the same way for CardPaymentFragment and PaytmActivity, with repeated taps damped by
 * DebouncingOnClickListener.
 */
package com.syrabex.play.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The click listener the binders of the card and Paytm screens set on their pay button: the
 * screen's setPurchaseButton.
 */
class PurchaseClickListener extends DebouncingOnClickListener {

    private final Runnable purchase;

    PurchaseClickListener(CardPaymentFragment$$ViewBinder<?> binder, CardPaymentFragment target) {
        purchase = target::setPurchaseButton;
    }

    PurchaseClickListener(PaytmActivity$$ViewBinder<?> binder, PaytmActivity target) {
        purchase = target::setPurchaseButton;
    }

    @Override
    public void doClick(View v) {
        purchase.run();
    }
}

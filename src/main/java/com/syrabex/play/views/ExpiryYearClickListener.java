/*
 * Forwards a click on the expiry year field to the card screen's selectYear.
 * DebouncingOnClickListener drops repeated taps in quick succession, so the picker does not open
 * twice.
 */
package com.syrabex.play.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The click listener CardPaymentFragment$$ViewBinder sets on the
 * card screen's expiry year: the year picker.
 */
class ExpiryYearClickListener extends DebouncingOnClickListener {

    private final CardPaymentFragment target;

    ExpiryYearClickListener(CardPaymentFragment$$ViewBinder<?> binder, CardPaymentFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.selectYear();
    }
}

/*
 * Holds the fragment and the provider chosen when the confirmation was built, and on click hands
 * the provider's unique id to the fragment's router.
 */
package com.syrabex.play.views;

import android.view.View;

import com.syrabex.play.rest.model.content.PaymentProviders;

/**
 * The confirm button of a payment method that asks first (user_confirmation): the method starts.
 */
class ConfirmationConfirmListener implements View.OnClickListener {

    private final PaymentMethodFragment fragment;
    private final PaymentProviders paymentProvider;

    ConfirmationConfirmListener(PaymentMethodFragment fragment, PaymentProviders paymentProvider) {
        this.fragment = fragment;
        this.paymentProvider = paymentProvider;
    }

    @Override
    public void onClick(View v) {
        // Routing goes by unique id, not by the provider object.
        fragment.routeToPaymentMethod(paymentProvider.getUniqueId());
    }
}

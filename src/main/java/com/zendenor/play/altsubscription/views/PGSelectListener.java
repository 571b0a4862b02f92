package com.zendenor.play.altsubscription.views;

import com.syrabex.play.altsubscription.model.PaymentProviders;

/** Told which payment provider the user tapped in the payment options list. */
public interface PGSelectListener {

    void onPgSelected(PaymentProviders paymentProviders);
}

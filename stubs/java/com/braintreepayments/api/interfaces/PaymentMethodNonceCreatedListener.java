// Stand-in for Braintree's PaymentMethodNonceCreatedListener: given the nonce of a payment method the user approved.
package com.braintreepayments.api.interfaces;

import com.braintreepayments.api.models.PaymentMethodNonce;

public interface PaymentMethodNonceCreatedListener {
    void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce);
}

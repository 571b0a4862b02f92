// Stand-in for Braintree's BraintreeErrorListener: told that a payment request failed.
package com.braintreepayments.api.interfaces;

public interface BraintreeErrorListener {
    void onError(Exception error);
}

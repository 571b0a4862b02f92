// Stand-in for Braintree's BraintreeCancelListener: told that a payment request was cancelled.
package com.braintreepayments.api.interfaces;

public interface BraintreeCancelListener {
    void onCancel(int requestCode);
}

// Stand-in for Braintree's PayPal: a one-time PayPal payment. PayPal cannot be reached from here, so nothing is paid:
// later on the main looper the session's activity is told, as its BraintreeCancelListener, that the payment was
// cancelled.
package com.braintreepayments.api;

import android.os.Handler;
import android.os.Looper;

import com.braintreepayments.api.interfaces.BraintreeCancelListener;
import com.braintreepayments.api.models.PayPalRequest;

public final class PayPal {
    /** The request code a cancelled PayPal payment is told with. */
    static final int REQUEST_CODE = 13591;

    private PayPal() {
    }

    public static void requestOneTimePayment(final BraintreeFragment fragment, PayPalRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fragment.activity instanceof BraintreeCancelListener) {
                    ((BraintreeCancelListener) fragment.activity).onCancel(REQUEST_CODE);
                }
            }
        });
    }
}

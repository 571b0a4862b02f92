// Stand-in for the Razorpay SDK's PaymentResultWithDataListener: how a submitted payment reports its outcome.
package com.razorpay;

public interface PaymentResultWithDataListener {
    void onPaymentSuccess(String paymentId, PaymentData paymentData);

    void onPaymentError(int errorCode, String description, PaymentData paymentData);
}

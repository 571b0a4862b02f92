// Stand-in for the Razorpay custom-checkout SDK's BaseRazorpay: holds the callback type of the payment-methods lookup.
package com.razorpay;

public class BaseRazorpay {
    BaseRazorpay() {
    }

    public interface PaymentMethodsCallback {
        void onPaymentMethodsReceived(String result);

        void onError(String error);
    }
}

// Stand-in for the Razorpay SDK's PaymentData: the data that comes with a payment's outcome (here only kept, not read).
package com.razorpay;

import org.json.JSONObject;

public class PaymentData {
    /**
     * Unlike Razorpay's PaymentData, which has getters such as its payment id, order id and
     * signature, this stub has none.
     */
    private final JSONObject data;

    PaymentData(JSONObject data) {
        this.data = data;
    }
}

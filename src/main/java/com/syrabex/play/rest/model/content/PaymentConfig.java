/*
 * Serializable holder for the payment_providers array from configuration JSON. toString prints the
 * array through Arrays.toString, which shows null when the key was absent.
 */
package com.syrabex.play.rest.model.content;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class PaymentConfig implements Serializable {

    @SerializedName("payment_providers")
    PaymentProviders[] paymentProviders;

    @Override
    public String toString() {
        return "PaymentConfig[" + Arrays.toString(paymentProviders) + "]";
    }

    public PaymentProviders[] getPaymentProviders() {
        return paymentProviders;
    }
}

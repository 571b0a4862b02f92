/*
 * Wraps a payment SDK PaymentDetails entry so that printing or listing it shows just the bank name
 * through toString.
 */
package com.syrabex.play.models;

import com.payu.india.Model.PaymentDetails;

public class Banks {

    PaymentDetails paymentDetails;

    @Override
    public String toString() {
        return paymentDetails.getBankName();
    }

    public PaymentDetails getPaymentDetails() {
        return paymentDetails;
    }

    public void setPaymentDetails(PaymentDetails paymentDetails) {
        this.paymentDetails = paymentDetails;
    }
}

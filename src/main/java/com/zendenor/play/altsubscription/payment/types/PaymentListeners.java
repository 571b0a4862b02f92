/*
 * Declares what a payment screen needs from its host: adding fragments, reading the PayU
 * configuration, parameters and response, reading product, price, order, hash and origin details,
 * and dismissing the progress bar.
 */
package com.zendenor.play.altsubscription.payment.types;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.syrabex.play.rest.model.content.Product;
import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuResponse;

public interface PaymentListeners {
    void addFragment(Fragment fragment, Bundle bundle);

    PayuConfig payuConfig();

    PaymentParams paymentParams();

    PayuResponse payuResponse();

    Bundle getPayUBundle();

    String getTvodMediaTitle();

    String getTvodMediaPrice();

    boolean isTvodContent();

    Product getProduct();

    String getProductDesc();

    String getAmount();

    String getExpiryDate();

    String getOrderId();

    String getCurrency();

    String getPaymentHash();

    boolean isFromBinge();

    boolean isFromUpgradeClick();

    void dismissProgressbar();
}

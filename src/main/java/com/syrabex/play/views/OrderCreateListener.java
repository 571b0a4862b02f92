/*
 * Subscribes to order creation and writes its results onto the fragment: orderId, the
 * payment-enabled flag, paymentParams and, with a voucher, amount and tvodAmount. The voucher path
 * reprices, rebuilds the parameters and hashes, refreshes the price texts and then waits for the
 * user to choose. The plain path rebuilds the parameters and hashes the same way and then
 * dispatches on paymentName. In both paths orderId and amount are set before buildPaymentParams,
 * and prepareHashes runs after it.
 */
package com.syrabex.play.views;

import com.syrabex.play.rest.model.content.PromoResponse;
import com.syrabex.play.utils.DeviceUtils;
import com.syrabex.play.utils.LocalizedStrings;
import com.syrabex.play.utils.Logger;

import rx.Subscriber;

/**
 * The order the payment is for, created by the backend: with a voucher code the price drops to
 * the order's reduced price and the user picks how to pay it; otherwise the chosen payment
 * method starts at once. Either way later payments go to this order.
 */
class OrderCreateListener extends Subscriber<PromoResponse> {

    private final PaymentMethodFragment fragment;
    /**
     * This is null when the order is made without a code, and its presence alone selects the
     * voucher path.
     */
    private final String voucherCode;
    /**
     * Read only on the path without a voucher code.
     */
    private final String paymentName;

    OrderCreateListener(PaymentMethodFragment fragment, String voucherCode, String paymentName) {
        this.fragment = fragment;
        this.voucherCode = voucherCode;
        this.paymentName = paymentName;
    }

    @Override
    public void onNext(PromoResponse response) {
        // The progress is hidden before the view check, so the spinner goes away even if the page
        // has closed in the meantime.
        fragment.activity.hideProgress();
        // A page without a view has closed, so its fields are left untouched.
        if (fragment.getView() == null) {
            return;
        }
        fragment.orderId = response.getId();
        // Kept in the arguments, which the methods read again when the user comes back to them.
        fragment.getArguments().putString("orderId", fragment.orderId);
        fragment.isPaymentEnabled = true;
        if (voucherCode != null) {
            // When the answer has no reduced price, both amounts keep their old value and the
            // parameters are rebuilt with it.
            if (response.getPricing() != null && response.getPricing().getReduced_price() != null) {
                fragment.amount = response.getPricing().getReduced_price().getRealAmount();
                fragment.tvodAmount = fragment.amount;
            }
            fragment.paymentParams = fragment.buildPaymentParams(fragment.orderId, fragment.amount);
            fragment.prepareHashes();
            fragment.updatePriceTexts();
            DeviceUtils.showMessage(fragment.activity, LocalizedStrings.getString(fragment.appPreferences, "messageVoucherApplied"));
            // The code only reprices the order, so no payment starts here and the user picks the
            // method next.
            return;
        }
        fragment.paymentParams = fragment.buildPaymentParams(fragment.orderId, fragment.amount);
        fragment.prepareHashes();
        startPayment();
    }

    /** The payment method the order was made for (paymentName is the order's payment type). */
    private void startPayment() {
        // Names match exactly and case-sensitively, so a name outside these cases starts nothing.
        switch (paymentName) {
            case "net_banking":
                fragment.payNetBanking();
                break;
            case "Credit Card":
                fragment.payCreditCard();
                break;
            case "Debit Card":
                fragment.payDebitCard();
                break;
            case "PayUMoney":
                fragment.payPayU();
                break;
            case "fortumo-android":
                fragment.payFortumo();
                break;
            case "google":
                fragment.payGoogle();
                break;
            case "olamoney":
                fragment.payOlaMoney();
                break;
            case "mobikwikandroid":
                fragment.payMobikwik();
                break;
            case "paytm":
                fragment.payPaytm();
                break;
            case "freecharge":
                fragment.payFreecharge();
                break;
            case "airtel":
                fragment.payAirtel();
                break;
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger.warn("OrderCreateListener", "Order not created: " + e);
        // Nothing on the fragment changes here, so orderId and the payment flag keep their earlier
        // values.
        fragment.activity.hideProgress();
        // A refused code leaves the price as it was; the user may try another or pay in full.
        String message = voucherCode != null ? "messageVoucherInvalid" : "genericError";
        DeviceUtils.showMessage(fragment.activity, LocalizedStrings.getString(fragment.appPreferences, message));
    }

    @Override
    public void onCompleted() {
    }
}

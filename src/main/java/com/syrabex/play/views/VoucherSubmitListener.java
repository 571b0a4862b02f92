/*
 * Reads and trims the voucher box. An empty code shows the empty-voucher message; any other code
 * hides the keyboard and asks the fragment to create an order with the code and the voucher
 * payment type.
 */
package com.syrabex.play.views;

import android.text.TextUtils;
import android.view.View;

import com.syrabex.play.utils.DeviceUtils;
import com.syrabex.play.utils.LocalizedStrings;

/**
 * The voucher box's OK: the order is created with the typed promo or voucher code, so the price
 * the user then pays is the reduced one.
 */
class VoucherSubmitListener implements View.OnClickListener {

    /** The payment type of an order created for its voucher, before a payment method is chosen. */
    static final String VOUCHER_PAYMENT = "voucher";

    private final PaymentMethodFragment fragment;

    VoucherSubmitListener(PaymentMethodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String code = fragment.voucherCode.getText().toString().trim();
        // A box holding only spaces is empty after trim, so it creates no order and only shows the
        // message.
        if (TextUtils.isEmpty(code)) {
            DeviceUtils.showMessage(fragment.activity, LocalizedStrings.getString(fragment.appPreferences, "messageVoucherEmpty"));
            return;
        }
        fragment.activity.hideSoftKeyboard();
        fragment.createOrder(code, VOUCHER_PAYMENT);
    }
}

/*
 * Keeps the attached screen. On start it logs the section view, then picks the browser. The URL is
 * read from the AppPreferences key "payuURL" and the merchant id from "payuKey"; the post data
 * comes from the screen's PayuConfig.
 */
package com.syrabex.play.altsubscription.payment.types.payu;

import android.os.Bundle;

import com.syrabex.play.datamanager.AppPreferences;

/**
 * Shows PayU's page for the screen's request once the screen starts: in the custom browser when
 * the screen was asked to ("showCustom"), else as a plain page.
 */
public class PaymentPresenterImpl implements PaymentPresenter {

    private PaymentView view;

    @Override
    public void attachView(PaymentsActivity view) {
        // Stored as a PaymentView, so the activity must implement that interface. Call this before
        // start, which dereferences view.
        this.view = view;
    }

    @Override
    public void start() {
        view.logSectionView();
        if (view.shouldShowCustom()) {
            Bundle arguments = new Bundle();
            arguments.putString("merchantid", AppPreferences.getInstance().getString("payuKey"));
            PaymentFragment paymentFragment = new PaymentFragment();
            paymentFragment.setArguments(arguments);
            view.loadCustomBrowser(paymentFragment);
        } else {
            view.loadPaymentPage();
        }
    }

    @Override
    public void stop() {
    }

    @Override
    public void destroy() {
        // Once this runs, start and getPostData would dereference a null view, so they must not be
        // called afterwards.
        view = null;
    }

    @Override
    public String getPaymentUrl() {
        return AppPreferences.getInstance().getString("payuURL");
    }

    @Override
    public byte[] getPostData() {
        String data = view.getPayuConfig().getData();
        // A config with no data yields an empty array rather than null, so the page is posted with
        // an empty body.
        return data == null ? new byte[0] : data.getBytes();
    }
}

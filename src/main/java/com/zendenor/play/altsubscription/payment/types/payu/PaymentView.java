/*
 * View contract a payment presenter drives: it supplies a PayuConfig, loads PayU bank details,
 * sets up its web view and checks bundle keys.
 */
package com.zendenor.play.altsubscription.payment.types.payu;

import com.zendenor.play.base.MvpView;
import com.payu.india.Model.PayuConfig;

public interface PaymentView extends MvpView {
    public PayuConfig getPaymentConfig();

    public void logPageData();
    public boolean isShowCustom();

    public void loadPayuBank(PayuBankDetails bankDetails);
    public void setWebView();

    boolean containsBundleKey(String key);
}

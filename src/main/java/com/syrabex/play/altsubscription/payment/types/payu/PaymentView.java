/*
 * Implemented by the activity, so the presenter can read the PayuConfig, ask whether to use the
 * custom browser, and tell the screen which page to load.
 */
package com.syrabex.play.altsubscription.payment.types.payu;

import com.payu.india.Model.PayuConfig;

/**
 * The PayU payment screen as its presenter sees it: the request it was opened with, and the two
 * ways of showing PayU's page (the custom browser or a plain page).
 */
public interface PaymentView {
    PayuConfig getPayuConfig();

    boolean hasExtra(String key);

    boolean shouldShowCustom();

    void loadCustomBrowser(PaymentFragment paymentFragment);

    void loadPaymentPage();

    void logSectionView();
}

/*
 * The payment activity calls these in order: attachView first, then start and stop with the
 * screen, and destroy last. After destroy, no other method should be called.
 */
package com.syrabex.play.altsubscription.payment.types.payu;

/**
 * Drives the PayU payment screen: what is posted where, and when the page is shown.
 */
public interface PaymentPresenter {
    void attachView(PaymentsActivity view);

    void start();

    void stop();

    void destroy();

    /** PayU's payment page: the config's payuURL. */
    String getPaymentUrl();

    /** The payment's post data (PaymentPostParams' result, kept in the PayuConfig). */
    byte[] getPostData();
}

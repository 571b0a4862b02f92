package com.zendenor.play.altsubscription.payment.types.payu;

/**
 * The bank details a PayU payment page is loaded with (PaymentView.loadPayuBank); nothing in the
 * tree fills or reads them.
 */
public class PayuBankDetails {
}

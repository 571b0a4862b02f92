package com.syrabex.play.altsubscription.model.lazypay;

/**
 * The "paymentStatus" object of LazyPayAutoDebitResponse; callers read nothing from it.
 */
public class PaymentStatusData {
}

package com.syrabex.play.altsubscription.model.lazypay;

/**
 * Response of POST /payment/{payment_type}/generatehash for LazyPay; callers read nothing from it.
 */
public class LazyPayGenerateHashResponse {
}

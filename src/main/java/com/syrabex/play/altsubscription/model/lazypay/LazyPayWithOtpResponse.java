package com.syrabex.play.altsubscription.model.lazypay;

/**
 * Response of POST /payment/lazypayot/pay and /payment/lazypayar/validateOTP; callers read nothing
 * from it.
 */
public class LazyPayWithOtpResponse {
}

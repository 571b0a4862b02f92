package com.syrabex.play.rest.model.content;

/**
 * Response of POST /payment/lazypayot/resendOtp; callers read nothing from it.
 */
public class LazyPayResendOtpResponse {
}

package com.syrabex.play.rest.requests;

/**
 * Request body of POST /payment/lazypayot/resendOtp; no caller fills it yet.
 */
public class LazyPayResendOtpRequest {
}

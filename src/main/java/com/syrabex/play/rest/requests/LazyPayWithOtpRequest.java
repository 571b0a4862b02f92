package com.syrabex.play.rest.requests;

/**
 * Request body of the LazyPay OTP payment and validation calls; no caller fills it yet.
 */
public class LazyPayWithOtpRequest {
}

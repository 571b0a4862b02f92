package com.syrabex.play.altsubscription.model.lazypay;

/**
 * Response of POST /payment/lazypayot/checkEligibility; callers read nothing from it.
 */
public class LazyPayEligibilityResponse {
}

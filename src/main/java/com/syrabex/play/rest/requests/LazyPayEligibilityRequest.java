package com.syrabex.play.rest.requests;

/**
 * Request body of POST /payment/lazypayot/checkEligibility; no caller fills it yet.
 */
public class LazyPayEligibilityRequest {
}

package com.syrabex.play.rest.requests;

/**
 * Request body of POST /payment/lazypayot/autoDebit; no caller fills it yet.
 */
public class LazyPayAutoDebitRequest {
}

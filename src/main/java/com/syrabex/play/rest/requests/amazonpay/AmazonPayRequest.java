package com.syrabex.play.rest.requests.amazonpay;

/**
 * Request body of the Amazon Pay balance and charge calls; no caller fills it yet.
 */
public class AmazonPayRequest {
}

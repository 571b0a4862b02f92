package com.syrabex.play.altsubscription.model.amazonpay;

/**
 * Response of POST payment/amazonpay/generatehash; callers read nothing from it.
 */
public class AmazonHashResponse {
}

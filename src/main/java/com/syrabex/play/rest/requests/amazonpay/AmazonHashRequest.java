package com.syrabex.play.rest.requests.amazonpay;

/**
 * Request body of the Amazon Pay hash call; no caller fills it yet.
 */
public class AmazonHashRequest {
}

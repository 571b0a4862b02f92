package com.syrabex.play.rest.model.content;

/**
 * Response of the PayU hash call (POST payment/payu/generatehash); callers read nothing from it.
 */
public class PayUResponse {
}

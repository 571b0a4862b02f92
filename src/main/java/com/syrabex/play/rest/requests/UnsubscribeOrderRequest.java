/*
 * Wraps a single order id as a request object.
 */
package com.syrabex.play.rest.requests;

public class UnsubscribeOrderRequest {
    String orderid;

    public UnsubscribeOrderRequest(String orderid) {
        this.orderid = orderid;
    }
}

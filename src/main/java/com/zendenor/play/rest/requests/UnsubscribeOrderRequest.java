/*
 * Wraps a single order id, keyed orderid, set by the constructor.
 */
package com.zendenor.play.rest.requests;

public class UnsubscribeOrderRequest {
    String orderid;

    public UnsubscribeOrderRequest(String orderid) {
        this.orderid = orderid;
    }
}

/*
 * Holds one transaction string, read-only, with no constructor or setter.
 */
package com.zendenor.play.rest.model.content;

public class PaypalResponse {
    String transaction;
    public String getTransaction() {
        return transaction;
    }
}

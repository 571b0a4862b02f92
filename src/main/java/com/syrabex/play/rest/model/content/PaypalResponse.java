/*
 * Holds a transaction string that no constructor or setter shown here assigns.
 */
package com.syrabex.play.rest.model.content;

public class PaypalResponse {
    String transaction;

    public String getTransaction() {
        return transaction;
    }
}

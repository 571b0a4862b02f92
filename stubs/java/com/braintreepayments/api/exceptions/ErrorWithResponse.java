// Stand-in for Braintree's ErrorWithResponse: an error Braintree's service answered with.
package com.braintreepayments.api.exceptions;

public class ErrorWithResponse extends Exception {
    public ErrorWithResponse(String message) {
        super(message);
    }
}
